package oracle.jdbc.driver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the Oracle JDBC driver: takes jdbc:oracle:thin:@host:port:SID and hands on to an H2 file database
 * per SID in the folder of system property oracle.stub.dir (default: oracle-stub in the temp folder). On connect
 * it creates the tables it lacks from the schema file on the class path (jd_schema.sql, which the plug-in ships).
 */
public class OracleDriver implements Driver {
	/**
	 * Only the SID form matches, so the //host:port/service URL that the real thin driver accepts
	 * is refused here.
	 */
	private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@([^:]+):(\\d+):(\\w+)");
	private static final Pattern TABLE = Pattern.compile("(?is)\\s*CREATE\\s+TABLE\\s+(\\w+).*");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && URL.matcher(url).matches();
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = URL.matcher(url == null ? "" : url);
		if (!m.matches())
			return null;
		String dir = System.getProperty("oracle.stub.dir", System.getProperty("java.io.tmpdir") + "/oracle-stub");
		// Host and port are ignored and only the SID picks the H2 file, where the real driver
		// opens a network session to that Oracle server.
		Connection conn = new org.h2.Driver().connect("jdbc:h2:file:" + dir + "/" + m.group(3), info);
		createTables(conn);
		return conn;
	}

	private static void createTables(Connection conn) throws SQLException {
		InputStream in = OracleDriver.class.getClassLoader().getResourceAsStream("jd_schema.sql");
		if (in == null)
			return;
		String schema = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines()
				.filter(l -> !l.trim().startsWith("--")).collect(Collectors.joining("\n"));
		try (Statement st = conn.createStatement()) {
			for (String sql : schema.split(";")) {
				Matcher t = TABLE.matcher(sql);
				if (!t.matches())
					continue;
				try (ResultSet rs = conn.getMetaData().getTables(null, null, t.group(1).toUpperCase(), null)) {
					if (!rs.next())
						st.execute(sql);
				}
			}
		}
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
