/*
 * A Teamcenter rich-client dialog for editing properties of a workflow task's target item
 * revisions, then exporting them to Excel. The constructor calls initUi, which runs these steps in
 * order. getHandlerArgs reads the task's "j6_Standard" handler arguments into argMap, which lists
 * the editable properties and their LOVs. setDatas parses the rule XML in models[0], keeps the
 * target revisions that match a data row, and fills impModel and revlist in step.
 * updatePropertyPanel builds one editor per editable column. The listeners then share chooseRows,
 * targetRevision, revlist, textAreaMap and lovValueMaps: a table click loads values into the
 * editors, "修改" writes them to every selected revision, and the export fills the Excel template
 * held in models[1].
 */
package com.ixvedex.processAttributeModification;

import com.ixvedex.jingdiao.util.TCUtil;
import com.ixvedex.ml.tcm.outfile.util.MethodUtil;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCComponentTcFile;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCHandlerType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ProcessAttriChangeDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private TCSession session;
    /**
     * Index 0 must be the dataset holding the rule XML and index 1 the dataset holding the Excel
     * template; both are cast to TCComponentDataset and only their first file is read.
     */
    private TCComponent[] models;
    private TCComponentTask task;
    /**
     * Keys are the table column headers in iteration order; each value is a pair where [0] is
     * "item" or "rev" and [1] is the property name.
     */
    private LinkedHashMap<String, String[]> ruleOpsMap;
    /**
     * cols[0] is the sheet row for the header and cols[1] the sheet row for the first table row,
     * both as zero-based POI indices.
     */
    private int[] cols;
    
    private JButton remarkBtn;
    private JButton exportBtn;
    private JButton closeBtn;
    private JTable impTable;
    private DefaultTableModel impModel;
    private JPanel propertyPanel;
    /**
     * Entry i is the revision shown in table row i; setDatas adds to this list and to impModel
     * together, so the indices stay aligned.
     */
    private ArrayList<TCComponentItemRevision> revlist;
    private String[] mark;
    private int mrow;
    private List<String> tableHeaderList;
    /**
     * Property name mapped to an LOV name (empty when the argument has no "=" part), in handler
     * argument order.
     */
    private Map<String, String> argMap;
    /**
     * Property name mapped to its editor, either a JComboBox of LOV display values or a JTextArea.
     */
    private Map<String, Object> textAreaMap;
    /**
     * Property name mapped to a real-value to display-value map, present only for properties
     * edited through a combo box.
     */
    private Map<String, Object> lovValueMaps;
    private List<TCComponentItemRevision> targetRevision;
    private JPanel topPanel;
    /**
     * The caller's list, kept by reference: each table click clears and refills it, along with
     * targetRevision, so the caller sees the current selection.
     */
    private List<Integer> chooseRows;
    
    public ProcessAttriChangeDialog(TCSession session, TCComponent[] models, TCComponentTask task, LinkedHashMap<String, String[]> ruleOpsMap, int[] cols,List<Integer> chooseRows, List<TCComponentItemRevision> targetRevision) 
            throws Exception
    {
        super(AIFUtility.getActiveDesktop());
        this.session = session;
        this.models = models;
        this.task = task;
        this.ruleOpsMap = ruleOpsMap;
        this.cols = cols;
        this.chooseRows = chooseRows;
        this.targetRevision = targetRevision;
        // Construction also builds the dialog and makes it visible, unless initUi returns early.
        initUi(models, task, ruleOpsMap, cols, chooseRows);
    }
    
    private void initUi(TCComponent[] models, TCComponentTask task, LinkedHashMap<String, String[]> ruleOpsMap, int[] cols,List<Integer> chooseRows) throws Exception
    {
        setTitle("节点属性编辑");
        // When the handler is missing or has no arguments, an error has already been shown, and
        // initUi stops before any component is laid out or shown.
        argMap = getHandlerArgs(task);
        if (argMap == null)
        {
            return;
        }
        remarkBtn = new JButton("修改");
        exportBtn = new JButton("导出Excel");
        closeBtn = new JButton("关闭");
        JPanel btnPanel = new JPanel(new FlowLayout());
        btnPanel.add(remarkBtn);
        btnPanel.add(exportBtn);
        btnPanel.add(closeBtn);

        tableHeaderList = new ArrayList<String>();
        tableHeaderList.add("序号");
        // Column 0 holds the row number; column i (i ≥ 1) holds the i-th ruleOpsMap entry, which
        // lets tableHeaderList.indexOf(key) locate a property's column later.
        tableHeaderList.addAll(ruleOpsMap.keySet());
        impModel = new DefaultTableModel(tableHeaderList.toArray(), 0);
        // No cell is editable in place; all edits go through the side panel.
        impTable = new JTable()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        };
        impTable.getTableHeader().setReorderingAllowed(false);
        impTable.setFillsViewportHeight(true);
        // With auto-resize off, the 150-pixel preferred widths are kept, and wide tables scroll
        // horizontally.
        impTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        impTable.setModel(impModel);
        // Only column 0 keeps the default renderer; every other column wraps text and grows the
        // row height.
        for (int i = 1; i < impModel.getColumnCount(); i++)
        {
            TableColumn col = impTable.getColumnModel().getColumn(i);
            col.setCellRenderer(new TextAreaRenderer());
            col.setPreferredWidth(150);
        }
        // impModel must already exist here because setDatas adds rows to it; a failure in setDatas
        // propagates out of the constructor.
        setDatas(task, (TCComponentDataset) models[0], ruleOpsMap);

        propertyPanel = new JPanel(new PropertyLayout());
        // This relies on argMap, so it has to run after getHandlerArgs.
        updatePropertyPanel(ruleOpsMap);
        topPanel = new JPanel(new BorderLayout());
        topPanel.add("North", new JLabel("节点属性"));
        topPanel.add("Center", new JScrollPane(propertyPanel));
        topPanel.add("South", btnPanel);

        addActionListener(models, cols);
        setLayout(new BorderLayout());
        add("East", topPanel);
        add("Center", new JScrollPane(impTable));
        pack();
        // Setting the size after pack() replaces the packed size with a fixed 1400×500.
        setSize(new Dimension(1400, 500));
        setLocationRelativeTo(null);
        setAlwaysOnTop(true);
        setVisible(true);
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
    /**
     * Builds a map from each real LOV value to its display value. The map is empty when no LOV is
     * found, and because it is a HashMap, the combo-box order follows hash order rather than LOV
     * order.
     */
    private static Map<String,String> getUnitValue_display(TCSession session,String lovProp) throws TCException
    {

        Map<String, String> value_displays = new HashMap<>();
        
        TCComponentListOfValues unitLov = getLov(session, lovProp);
        if (unitLov != null) {
            ListOfValuesInfo listOfValues = unitLov.getListOfValues();
            String[] realval = listOfValues.getStringListOfValues();
            for (int i = 0; i < realval.length; i++) {
                String disval = listOfValues.getDisplayableValue(realval[i]);
                value_displays.put(realval[i], disval);
            }
            return value_displays;
        }
        return value_displays;
    }

    /**
     * Returns the first LOV found under this name, or null when none exists or the lookup fails.
     */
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

    /**
     * Each argument is split at its first "=" and a leading "-" is removed: "-unit=UnitLOV"
     * becomes unit→UnitLOV, and "-remark" becomes remark→"". If a name repeats, the later value
     * replaces the earlier one.
     */
    private Map<String, String> getHandlerArgs(TCComponentTask task) throws TCException
    {
        TCComponent handler = task.getHandler(TCHandlerType.ACTION, 4, "j6_Standard");
        if (handler == null)
        {
            MessageBox.post(AIFUtility.getActiveDesktop(), "节点handler配置不满足要求，无法执行！", "ERROR", MessageBox.ERROR);
            return null;
        }
        // 参数形如 -属性名=LOV名称
        Map<String, String> args = new LinkedHashMap<String, String>();
        for (String arg : handler.getTCProperty("arguments").getStringValueArray())
        {
            String[] kv = arg.split("=", 2);
            args.put(kv[0].replaceFirst("^-", ""), kv.length > 1 ? kv[1] : "");
        }
        if (args.isEmpty())
        {
            MessageBox.post(AIFUtility.getActiveDesktop(), "节点handler j6_Standard 未配置可编辑的属性！", "ERROR", MessageBox.ERROR);
            return null;
        }
        return args;
    }
    
    private void setDatas(TCComponentTask task, TCComponentDataset dataset, LinkedHashMap<String, String[]> ruleOpsMap) throws Exception
    {
        // The first file of the dataset is copied into the JVM temp directory before parsing.
        TCComponentTcFile[] files = dataset.getTcFiles();
        File file = files[0].getFile(System.getProperty("java.io.tmpdir"));
        SAXReader saxReader = new SAXReader();
        // Turning off external general and parameter entities keeps the parser from loading entity
        // content from outside the file.
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Element root = saxReader.read(file).getRootElement();
        Element condizione = root.element("condizione");
        List<String> types = new ArrayList<String>();
        // Only targets whose type is listed under condizione/object_type are considered.
        for (Element e : condizione.element("object_type").elements())
        {
            types.add(e.getText());
        }
        // 规则值为*时按包含匹配，否则按相等匹配
        Map<String, Boolean> regolas = new HashMap<String, Boolean>();
        for (Element e : condizione.element("regola").elements())
        {
            // Each regola child names a property to compare, and a child named "item" stands for
            // object_type. The map value is true for equality matching and false for the "*"
            // containment case.
            regolas.put(e.getName().equals("item") ? "object_type" : e.getName(), !e.getText().equals("*"));
        }
        revlist = new ArrayList<TCComponentItemRevision>();
        for (AIFComponentContext c : task.getChildren())
        {
            TCComponent folder = (TCComponent) c.getComponent();
            // Only attachment folders whose default paste relation is "root_target_attachments"
            // are scanned.
            if (!folder.getDefaultPasteRelation().equals("root_target_attachments"))
            {
                continue;
            }
            for (AIFComponentContext t : folder.getChildren())
            {
                if (!types.contains(t.getComponent().getType()))
                {
                    continue;
                }
                // Any listed type must be an item revision, because the component is cast without
                // a check.
                TCComponentItemRevision rev = (TCComponentItemRevision) t.getComponent();
                Map<String, String> props = new HashMap<String, String>();
                for (String name : regolas.keySet())
                {
                    // A configured property that the revision lacks aborts the whole load, and so
                    // the dialog construction.
                    if (rev.getTCProperty(name) == null)
                    {
                        throw new Exception("判断条件配置错误，请检查配置信息");
                    }
                    props.put(name, rev.getProperty(name));
                }
                for (Element row : root.element("data").elements())
                {
                    boolean match = true;
                    for (Element e : row.elements())
                    {
                        String val = props.get(e.getName());
                        // A row child named after a property is compared with that property's
                        // value. Text "null" stands for an empty value in equality mode. In
                        // containment mode, a value such as "XA1" matches the text "A". Children
                        // whose names are not regola properties have a null val and are ignored.
                        if (val != null && (regolas.get(e.getName()) ? !val.equals(e.getText().equals("null") ? "" : e.getText())
                                : !val.contains(e.getText())))
                        {
                            match = false;
                        }
                    }
                    if (match)
                    {
                        String[] data = new String[ruleOpsMap.size() + 1];
                        // Row numbers are 1-based and follow the current row count.
                        data[0] = String.valueOf(impModel.getRowCount() + 1);
                        int col = 1;
                        for (String[] ps : ruleOpsMap.values())
                        {
                            data[col++] = getProp(ps, rev.getItem(), rev);
                        }
                        impModel.addRow(data);
                        revlist.add(rev);
                        // The first matching data row is enough, so each revision appears at most
                        // once.
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * An editor is added only for columns whose property name appears in argMap. Label and editor
     * sit in PropertyLayout cells "n.1" and "n.2", where n counts editable rows from 1.
     */
    private void updatePropertyPanel(LinkedHashMap<String, String[]> map) throws TCException
    {
        propertyPanel.removeAll();
        textAreaMap = new LinkedHashMap<String, Object>();
        lovValueMaps = new HashMap<String, Object>();
        int row = 1;
        for (Map.Entry<String, String[]> e : map.entrySet())
        {
            String prop = e.getValue()[1];
            if (!argMap.containsKey(prop))
            {
                continue;
            }
            Object area;
            // A property whose configured LOV exists gets a combo box of display values; otherwise
            // it gets a wrapping 3×20 text area.
            if (isLovType(argMap.get(prop)))
            {
                Map<String, String> values = getUnitValue_display(session, argMap.get(prop));
                lovValueMaps.put(prop, values);
                area = new JComboBox<String>(values.values().toArray(new String[0]));
            }
            else
            {
                JTextArea text = new JTextArea(3, 20);
                text.setLineWrap(true);
                area = text;
            }
            propertyPanel.add(row + ".1.left.center", new JLabel(e.getKey()));
            propertyPanel.add(row + ".2.left.center", (Component) area);
            textAreaMap.put(prop, area);
            row++;
        }
        propertyPanel.revalidate();
    }

    private void addActionListener(TCComponent[] models, int[] cols)
    {
        // The selection is rebuilt on every click. No row sorter is set, so view row indices index
        // revlist directly.
        impTable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent event)
            {
                try
                {
                    chooseRows.clear();
                    targetRevision.clear();
                    for (int row : impTable.getSelectedRows())
                    {
                        chooseRows.add(row);
                        targetRevision.add(revlist.get(row));
                    }
                    if (chooseRows.isEmpty())
                    {
                        return;
                    }
                    // 显示第一个选中行的属性值
                    for (Map.Entry<String, String[]> e : ruleOpsMap.entrySet())
                    {
                        Object area = textAreaMap.get(e.getValue()[1]);
                        if (area != null)
                        {
                            // The editors show the first selected row's values. A value that is a
                            // known real LOV value is turned into its display value so the combo
                            // box can select it; other values are passed on unchanged.
                            String value = impTable.getValueAt(chooseRows.get(0), tableHeaderList.indexOf(e.getKey())).toString();
                            Map<?, ?> lov = (Map<?, ?>) lovValueMaps.get(e.getValue()[1]);
                            setModelValue(area, lov != null && lov.containsKey(value) ? lov.get(value).toString() : value);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MessageBox.post(ProcessAttriChangeDialog.this, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
                }
            }
        });
        // Before the bypass opens, every editor value must be at most 1024 bytes in the platform's
        // default encoding, and no selected item or revision may be checked out. Every selected
        // row then receives the same value for every editable property.
        remarkBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                try
                {
                    if (chooseRows.isEmpty())
                    {
                        MessageBox.post(ProcessAttriChangeDialog.this, "请选择要编辑的行！", "ERROR", MessageBox.ERROR);
                        return;
                    }
                    for (Object area : textAreaMap.values())
                    {
                        if (getValueByAreaType(area).getBytes().length > 1024)
                        {
                            MessageBox.post(ProcessAttriChangeDialog.this, "属性值填写长度过长，无法修改！", "ERROR", MessageBox.ERROR);
                            return;
                        }
                    }
                    for (int row : chooseRows)
                    {
                        TCComponentItemRevision rev = revlist.get(row);
                        if (rev.getItem().isCheckedOut())
                        {
                            MessageBox.post(ProcessAttriChangeDialog.this, rev.getItem() + " 已签出，无法修改！", "ERROR", MessageBox.ERROR);
                            return;
                        }
                        if (rev.isCheckedOut())
                        {
                            MessageBox.post(ProcessAttriChangeDialog.this, rev + " 已签出，无法修改！", "ERROR", MessageBox.ERROR);
                            return;
                        }
                    }
                    // The bypass stays open across all writes and is closed in the finally block,
                    // even when a property write throws partway through.
                    MethodUtil.openByPass(session);
                    for (int row : chooseRows)
                    {
                        TCComponentItemRevision rev = revlist.get(row);
                        for (Map.Entry<String, String[]> e : ruleOpsMap.entrySet())
                        {
                            String[] ps = e.getValue();
                            Object area = textAreaMap.get(ps[1]);
                            if (area == null)
                            {
                                continue;
                            }
                            // 下拉框显示的是LOV显示值，写入时换回真实值
                            String value = getValueByAreaType(area);
                            Map<?, ?> lov = (Map<?, ?>) lovValueMaps.get(ps[1]);
                            if (lov != null)
                            {
                                // Reverse lookup from display value back to real key. For example,
                                // an LOV {"mm"→"毫米"} shows 毫米 and writes "mm"; if two keys share a
                                // display value, the last one iterated wins.
                                for (Map.Entry<?, ?> v : lov.entrySet())
                                {
                                    if (v.getValue().equals(value))
                                    {
                                        value = v.getKey().toString();
                                    }
                                }
                            }
                            // "item" writes to the parent item, and any other kind writes to the
                            // revision, so rows read as "" by getProp are still written to the
                            // revision.
                            if (ps[0].equals("item"))
                            {
                                rev.getItem().setProperty(ps[1], value);
                            }
                            else
                            {
                                rev.setProperty(ps[1], value);
                            }
                            // The table is updated with the real value, not the display value.
                            impTable.setValueAt(value, row, tableHeaderList.indexOf(e.getKey()));
                        }
                    }
                    MessageBox.post(ProcessAttriChangeDialog.this, "修改完成！", "提示", MessageBox.INFORMATION);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MessageBox.post(ProcessAttriChangeDialog.this, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
                }
                finally
                {
                    try
                    {
                        MethodUtil.closeByPass(session);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The export reuses the template's existing rows and cells. For example, with cols = {2,
        // 3} the headers go to sheet row 2, and table row 0 goes to sheet row 3.
        exportBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                File directory = TCUtil.saveExcelChooser(ProcessAttriChangeDialog.this, "");
                // A null result from the chooser ends the action without exporting.
                if (directory == null)
                {
                    return;
                }
                try
                {
                    // The template file is read from a copy in the temp directory and written to
                    // the chosen file, so the dataset itself is not changed.
                    File file = ((TCComponentDataset) models[1]).getTcFiles()[0].getFile(System.getProperty("java.io.tmpdir"));
                    try (FileInputStream input = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(input))
                    {
                        XSSFSheet sheet = wb.getSheetAt(0);
                        XSSFRow row = getRow(sheet, cols[0]);
                        for (int i = 0; i < impTable.getColumnCount(); i++)
                        {
                            getCell(row, i).setCellValue(impTable.getColumnName(i));
                        }
                        for (int i = 0; i < impTable.getRowCount(); i++)
                        {
                            row = getRow(sheet, i + cols[1]);
                            for (int j = 0; j < impTable.getColumnCount(); j++)
                            {
                                getCell(row, j).setCellValue(impTable.getValueAt(i, j).toString());
                            }
                        }
                        try (FileOutputStream output = new FileOutputStream(directory))
                        {
                            wb.write(output);
                        }
                    }
                    MessageBox.post(ProcessAttriChangeDialog.this, "导出完成！", "提示", MessageBox.INFORMATION);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MessageBox.post(ProcessAttriChangeDialog.this, "错误：" + e.getMessage(), "ERROR", MessageBox.ERROR);
                }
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

    /**
     * Only combo boxes and text areas are updated; any other object is ignored.
     */
    private void setModelValue(Object object, String setValue)
    {
        if (object instanceof JComboBox)
        {
            ((JComboBox<?>) object).getModel().setSelectedItem(setValue);
        }
        else if (object instanceof JTextArea)
        {
            ((JTextArea) object).setText(setValue);
        }
    }

    /**
     * 读取下拉框或文本框中的值，其他控件返回null
     */
    private String getValueByAreaType(Object component)
    {
        if (component instanceof JComboBox)
        {
            JComboBox<?> comboBox = (JComboBox<?>) component;
            // The cast holds because the combo boxes are built from String arrays in
            // updatePropertyPanel.
            return (String) comboBox.getSelectedItem();
        }
        if (component instanceof JTextArea)
        {
            JTextArea textArea = (JTextArea) component;
            return textArea.getText();
        }
        return null;
    }

    /**
     * ps[0]为"item"或"rev"，ps[1]为属性名
     */
    private String getProp(String[] ps, TCComponentItem item, TCComponentItemRevision rev) throws Exception
    {
        // Any kind other than "item" or "rev" yields an empty string.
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

    /**
     * Reusing an existing row keeps whatever the template already holds there; a row is created
     * only when it is missing.
     */
    private XSSFRow getRow(XSSFSheet sheet, int num) throws Exception
    {
        XSSFRow row = sheet.getRow(num);
        if (row == null)
        {
            row = sheet.createRow(num);
        }
        return row;
    }

    /**
     * Same reuse rule as getRow, applied to cells.
     */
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
            // Row height is the largest over all columns of (preferred text width / column width +
            // 1) lines × line height + 7, with a minimum of 22. For example, text 320 px wide in a
            // 150 px column with a 16 px line height gives (2 + 1) × 16 + 7 = 55.
            int maxPreferredHeight = 22;
            JTextArea cell = new JTextArea();
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                cell.setText(String.valueOf(table.getValueAt(row, i)));
                maxPreferredHeight = Math.max(maxPreferredHeight,
                        (cell.getPreferredSize().width / table.getColumnModel().getColumn(i).getWidth() + 1)
                        * cell.getPreferredSize().height + 7);
            }
            // The height is set only when it changes, because setRowHeight causes a repaint that
            // calls this renderer again.
            if (table.getRowHeight(row) != maxPreferredHeight)
            {
                table.setRowHeight(row, maxPreferredHeight);
            }
            setText(value == null ? "" : value.toString());
            fillColor(table, this, isSelected);
            return this;
        }

        /**
         * Uses the table's selection colours for selected cells and its normal colours otherwise,
         * so wrapped cells look like default ones.
         */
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
