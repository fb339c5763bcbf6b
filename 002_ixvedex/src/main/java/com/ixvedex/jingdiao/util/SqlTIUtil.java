/*
 * Opens and queries connections to a second database but records them in its own list, so freeAll
 * here closes only the connections opened through this class. It leaves the current connection and
 * the opened list of SqlUtil as they are.
 */
package com.ixvedex.jingdiao.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TI数据库工具，连接与 SqlUtil 的分开保存
 */
public class SqlTIUtil {
	private static final List<Connection> opened = new ArrayList<Connection>();

	public static Connection getConnection(String driver, String url, String user, String password) throws Exception {
		Connection conn = SqlUtil.open(driver, url, user, password);
		opened.add(conn);
		return conn;
	}

	public static ArrayList<HashMap<String, Object>> getDBInfo(Connection conn, String sql) throws SQLException {
		return SqlUtil.getDBInfo(conn, sql);
	}

	public static void freeAll() {
		for (Connection c : opened)
			SqlUtil.close(c);
		opened.clear();
	}
}
