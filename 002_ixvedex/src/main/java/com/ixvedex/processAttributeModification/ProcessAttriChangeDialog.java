package com.ixvedex.processAttributeModification;

import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ProcessAttriChangeDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private TCSession session;
    private TCComponent[] models;
    private TCComponentTask task;
    private LinkedHashMap<String, String[]> ruleOpsMap;
    private int[] cols;
    
    private JButton remarkBtn;
    private JButton exportBtn;
    private JButton closeBtn;
    private JTable impTable;
    private DefaultTableModel impModel;
    private JPanel propertyPanel;
    private ArrayList<TCComponentItemRevision> revlist;
    private String[] mark;
    private int mrow;
    private List<String> tableHeaderList;
    private Map<String, String> argMap;
    private Map<String, Object> textAreaMap;
    private Map<String, Object> testAnySR;
    private List<TCComponentItemRevision> targetRevision;
    private JPanel topPanel;
    private List<Integer> chooseRows;
    
    public ProcessAttriChangeDialog(TCSession session, TCComponent[] models, TCComponentTask task, LinkedHashMap<String, String[]> ruleOpsMap, int[] cols,List<Integer> chooseRows, List<TCComponentItemRevision> targetRevision) 
            throws Exception
    {
        throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aif.kernel.AIFComponentContext\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.aifrcp\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.MessageBox\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 com.teamcenter.rac.util.PropertyLayout\n\t\u65e0\u6cd5\u89e3\u6790 AIFUtility\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
    }
    
    private void initUi(TCComponent[] models, TCComponentTask task, LinkedHashMap<String, String[]> ruleOpsMap, int[] cols,List<Integer> chooseRows) throws Exception
    {
        throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
    }
    
    /**
     * 判断属性是否是LOV类型
     */
    private boolean isLovType(String attrName)
    {
        System.out.println("触发isLovType方法：判断是否是LOV属性~");
        try
        {
            TCComponentListOfValuesType lovType = (TCComponentListOfValuesType)session.getTypeComponent("ListOfValues");
            TCComponentListOfValues[] lov = lovType.find(attrName);
            
            if (lov.length <= 0){
                return false;
            }
            return true;
        } 
        catch (TCException e)
        {
            System.out.println("获取LOV异常！");
            e.printStackTrace();
        }
        return false;
    }
    private static Map<String,String> getUnitValue_display(TCSession seesion,String lovProp) throws TCException
    {

        Map<String, String> value_displays = new HashMap<>();
        
        TCComponentListOfValues unitLov = getLov(seesion, lovProp);
        if (unitLov != null) {
            ListOfValuesInfo listOfValues = unitLov.getListOfValues();
            String[] realval = listOfValues.getStringListOfValues();
            String value = "";
            boolean flag = false;
            for (int i = 0; i < realval.length; i++) {
                String disval = listOfValues.getDisplayableValue(realval[i]);
                value_displays.put(realval[i], disval);
            }
            return value_displays;
        }
        return value_displays;
    }

    private static TCComponentListOfValues getLov(TCSession session, String lovName)
    {
        try
        {
            TCComponentListOfValuesType lovType = (TCComponentListOfValuesType)session.getTypeComponent("ListOfValues");
            TCComponentListOfValues[] lov = lovType.find(lovName);
            if ( lov.length <= 0)
            {
                return null;
            }
            return lov[0];
        }
        catch (TCException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private Map<String, String> getHandlerArgs(TCComponentTask task) throws TCException
    {
        throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
    }
    
    private void setDatas(TCComponentTask task, TCComponentDataset dataset, LinkedHashMap<String, String[]> ruleOpsMap) throws Exception
    {
        throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u7c7b\u578b TCComponent \u4e2d\u7684\u65b9\u6cd5 getChildren\uff08\uff09\u5f15\u7528\u7f3a\u5c11\u7684\u7c7b\u578b AIFComponentContext\n\tAIFComponentContext \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
    }
    
    private void updatePropertyPanel(LinkedHashMap<String, String[]> map) throws TCException
    {
        throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tPropertyLayout \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
    }

    private void addActionListener(TCComponent[] models, int[] cols)
    {
        impTable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent event)
            {
                throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
            }
        });
        remarkBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
            }
        });
        exportBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n\t\u65e0\u6cd5\u89e3\u6790 MessageBox\n\tMessageBox \u65e0\u6cd5\u89e3\u6790\u4e3a\u53d8\u91cf\n");
            }
        });
        closeBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                ProcessAttriChangeDialog.this.dispose();
            }
        });
    }

    private void setModelValue(Object object, String setValue)
    {
    }

    /**
     * 读取下拉框或文本框中的值，其他控件返回null
     */
    private String getValueByAreaType(Object component)
    {
        if (component instanceof JComboBox)
        {
            JComboBox<?> comboBox = (JComboBox<?>) component;
            String selectedItem = (String) comboBox.getSelectedItem();
            return selectedItem;
        }
        if (component instanceof JTextArea)
        {
            JTextArea textArea = (JTextArea) component;
            String text = textArea.getText();
            return text;
        }
        return null;
    }

    /**
     * ps[0]为"item"或"rev"，ps[1]为属性名
     */
    private String getProp(String[] ps, TCComponentItem item, TCComponentItemRevision rev) throws Exception
    {
        if (ps[0].equals("item"))
        {
            return item.getProperty(ps[1]);
        }
        if (ps[0].equals("rev"))
        {
            return rev.getProperty(ps[1]);
        }
        return "";
    }

    private XSSFRow getRow(XSSFSheet sheet, int num) throws Exception
    {
        XSSFRow row = sheet.getRow(num);
        if (row == null)
        {
            row = sheet.createRow(num);
        }
        return row;
    }

    private XSSFCell getCell(XSSFRow row, int col) throws Exception
    {
        XSSFCell cell = row.getCell(col);
        if (cell == null)
        {
            cell = row.createCell(col);
        }
        return cell;
    }

    /**
     * 自动换行的表格渲染器，按整行内容调整行高
     */
    public class TextAreaRenderer extends JTextArea implements TableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        public TextAreaRenderer()
        {
            setLineWrap(true);
            setWrapStyleWord(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            int maxPreferredHeight = 22;
            JTextArea cell = new JTextArea();
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                cell.setText(String.valueOf(table.getValueAt(row, i)));
                maxPreferredHeight = Math.max(maxPreferredHeight,
                        (cell.getPreferredSize().width / table.getColumnModel().getColumn(i).getWidth() + 1)
                        * cell.getPreferredSize().height + 7);
            }
            if (table.getRowHeight(row) != maxPreferredHeight)
            {
                table.setRowHeight(row, maxPreferredHeight);
            }
            setText(value == null ? "" : value.toString());
            fillColor(table, this, isSelected);
            return this;
        }

        public void fillColor(JTable t, JTextArea l, boolean isSelected)
        {
            if (isSelected)
            {
                l.setBackground(t.getSelectionBackground());
                l.setForeground(t.getSelectionForeground());
            }
            else
            {
                l.setBackground(t.getBackground());
                l.setForeground(t.getForeground());
            }
        }
    }
}
