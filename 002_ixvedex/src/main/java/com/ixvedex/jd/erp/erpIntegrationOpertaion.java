package com.ixvedex.jd.erp;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class erpIntegrationOpertaion extends AbstractAIFOperation
{
  private TCSession session;
  private TCComponentItemRevision rev;
  private String url;
  private String driverName;
  private String username;
  private String password;
  
  public erpIntegrationOpertaion(TCSession session, TCComponentItemRevision rev)
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.AbstractAIFOperation\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\tAbstractAIFOperation \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b\u4e3a erpIntegrationOpertaion \u7684\u65b9\u6cd5 executeOperation\uff08\uff09\u5fc5\u987b\u8986\u76d6\u6216\u5b9e\u73b0\u8d85\u7c7b\u578b\u65b9\u6cd5\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
  }

  public void executeOperation()
    throws Exception
  {
    throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u7c7b\u578b\u4e3a erpIntegrationOpertaion \u7684\u65b9\u6cd5 executeOperation\uff08\uff09\u5fc5\u987b\u8986\u76d6\u6216\u5b9e\u73b0\u8d85\u7c7b\u578b\u65b9\u6cd5\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
  }
  

	public static TableModel buildTableModel(ResultSet resultSet)
			throws SQLException {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n");
	}
}
