/*
 * Opens JDBC connections by driver class name, reads query results into lists of maps from column
 * label to value, and runs updates on the most recently opened connection. getConnection records
 * each connection in the opened list and also makes it the current one that update and free use,
 * so update needs an earlier getConnection. freeAll closes every recorded connection and clears
 * the current one.
 */
package com.ixvedex.jingdiao.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库工具：最近打开的连接供 update 使用，freeAll 关闭打开过的所有连接
 */
public class SqlUtil {
	/**
	 * Set by the latest getConnection call. open alone does not set it, so other classes can open
	 * connections without replacing it.
	 */
	private static Connection conn;
	private static final List<Connection> opened = new ArrayList<Connection>();

	public static Connection getConnection(String driver, String url, String user, String password) throws Exception {
		conn = open(driver, url, user, password);
		opened.add(conn);
		return conn;
	}

	public static Connection getOracleConnection(String url, String user, String password) throws Exception {
		return getConnection("oracle.jdbc.driver.OracleDriver", url, user, password);
	}

	static Connection open(String driver, String url, String user, String password) throws Exception {
		Class.forName(driver);
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * 查询，每行为 列名->值
	 */
	public static ArrayList<HashMap<String, Object>> getDBInfo(Connection conn, String sql) throws SQLException {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				// JDBC columns are numbered from 1. Keys are column labels, so when a query
				// returns two columns with the same label, the row map keeps only the last value.
				for (int i = 1; i <= md.getColumnCount(); i++)
					row.put(md.getColumnLabel(i), rs.getObject(i));
				rows.add(row);
			}
		}
		return rows;
	}

	public static int update(String sql) throws SQLException {
		try (Statement st = conn.createStatement()) {
			return st.executeUpdate(sql);
		}
	}

	public static void free() {
		close(conn);
		opened.remove(conn);
		conn = null;
	}

	public static void freeAll() {
		for (Connection c : opened)
			close(c);
		opened.clear();
		conn = null;
	}

	static void close(Connection c) {
		try {
			if (c != null)
				c.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
