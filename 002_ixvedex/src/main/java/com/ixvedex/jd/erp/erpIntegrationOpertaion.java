/*
 * Looks up stock for one item revision in an external database over JDBC and shows the rows to the
 * user. The constructor reads connection settings and a query from a preference. executeOperation
 * binds the revision's j6_wlbm value as the query's only parameter and converts the rows with
 * buildTableModel. It then either posts an information box when nothing matched or opens a dialog
 * holding a JTable.
 */
package com.ixvedex.jd.erp;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class erpIntegrationOpertaion extends AbstractAIFOperation
{
  private TCSession session;
  private TCComponentItemRevision rev;
  private String url;
  private String driverName;
  private String username;
  private String password;
  
  private String sql;

  public erpIntegrationOpertaion(TCSession session, TCComponentItemRevision rev)
  {
    this.session = session;
    this.rev = rev;
    // 驱动、连接串、用户、密码、库存查询语句（一个?为物料编码）
    String[] values = session.getPreferenceService().getStringValues("JD_ERP_Info_Connect");
    // If the preference has fewer than five values, this indexing throws
    // ArrayIndexOutOfBoundsException during construction.
    this.driverName = values[0];
    this.url = values[1];
    this.username = values[2];
    this.password = values[3];
    this.sql = values[4];
  }

  @Override
  public void executeOperation()
    throws Exception
  {
    String wlbm = rev.getProperty("j6_wlbm");
    // Loads the driver class by name before getConnection; an unknown class name throws
    // ClassNotFoundException before any connection is opened.
    Class.forName(driverName);
    // Try-with-resources closes the statement and connection even when the query or the dialog
    // code throws.
    try (Connection conn = DriverManager.getConnection(url, username, password);
        PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setString(1, wlbm);
      try (ResultSet rs = ps.executeQuery())
      {
        TableModel model = buildTableModel(rs);
        // Zero rows means the code bound above matched nothing, so a message box is shown in place
        // of an empty table and the method returns.
        if (model.getRowCount() == 0)
        {
          MessageBox.post(AIFUtility.getActiveDesktop(), rev + " 未查询到物料 " + wlbm + " 的库存", "提示", MessageBox.INFORMATION);
          return;
        }
        JDialog dialog = new JDialog(AIFUtility.getActiveDesktop(), rev + " 库存");
        dialog.add(new JScrollPane(new JTable(model)));
        dialog.setSize(800, 300);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
      }
    }
  }

	/**
	 * Column headers come from getColumnLabel, so SQL aliases become headers, and JDBC columns are
	 * 1-based, hence the loops from 1 to getColumnCount. Every row is copied into memory before
	 * the model is built.
	 */
	public static TableModel buildTableModel(ResultSet resultSet)
			throws SQLException {
		ResultSetMetaData md = resultSet.getMetaData();
		Vector<String> columns = new Vector<String>();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			columns.add(md.getColumnLabel(i));
		}
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		while (resultSet.next()) {
			Vector<Object> row = new Vector<Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				row.add(resultSet.getObject(i));
			}
			rows.add(row);
		}
		return new DefaultTableModel(rows, columns);
	}
}
