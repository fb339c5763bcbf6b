/*
 * Static helpers for the Teamcenter rich client. They shrink dialogs to fit small screens, open
 * BOM windows and their top lines, find child objects, master forms and LOV values, and run saved
 * queries. They also compute the next three-digit serial number for an item ID prefix, choose an
 * .xlsx save path, read key=value text streams and create Excel datasets from files. The class
 * keeps no state apart from two size constants, so the methods can be called in any order.
 * getSerialNo builds on the array form of query, and getBOMLine works on a window such as one
 * returned by getWindow.
 */
package com.ixvedex.jingdiao.util;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentContextList;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentDatasetType;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentPseudoFolder;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCQueryClause;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class TCUtil
{
    /**
     * Screen-size thresholds: fitToScreen shrinks a dialog only when the screen is narrower than
     * 1280 or shorter than 768 pixels, and the dialog is larger than the screen in that dimension.
     */
    public static final int MINWIDTH = 1280;
    public static final int MINHEIGHT = 768;

    /**
     * 自适应屏幕
     * 
     * @param abstractAIFDialog
     *            对话框对象
     */
    public static void fitToScreen(AbstractAIFDialog abstractAIFDialog)
    {
        // Width and height are handled one after the other. On a 1024x600 screen, a 1100x700
        // dialog first becomes 1004 wide at x=10, then 580 high at y=10. The height step reads the
        // width already set by the width step.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // 获取屏幕分辨率
        double screenWidth = screenSize.getWidth();
        double screenHeight = screenSize.getHeight();
        Dimension dialogSize = abstractAIFDialog.getSize(); // 获取对话框分辨率
        // 如果小于1280且大于屏幕宽度，则缩小为屏幕宽度-20
        if (screenWidth < MINWIDTH && dialogSize.getWidth() > screenWidth)
        {
            abstractAIFDialog.setSize(new Dimension((int) Math.floor(screenWidth - 20),
                    (int) Math.floor(dialogSize.getHeight())));
            abstractAIFDialog.setLocation(10, (int) Math.floor(abstractAIFDialog.getLocation().getY()));
        }
        // 如果小于768且大于屏幕高度，则缩小为屏幕高度-20
        if (screenHeight < MINHEIGHT && dialogSize.getHeight() > screenHeight)
        {
            abstractAIFDialog.setSize(new Dimension((int) Math.floor(abstractAIFDialog.getSize().getWidth()),
                    (int) Math.floor(screenHeight - 20)));
            abstractAIFDialog.setLocation((int) Math.floor(abstractAIFDialog.getLocation().getX()), 10);
        }
    }

    /**
     * 自适应屏幕
     * 
     * @param openFormDialog
     *            对话框对象
     */
    public static void fitToScreen(OpenFormDialog openFormDialog)
    {
        // Same rule as the AbstractAIFDialog overload, applied to an OpenFormDialog.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // 获取屏幕分辨率
        double screenWidth = screenSize.getWidth();
        double screenHeight = screenSize.getHeight();
        Dimension dialogSize = openFormDialog.getSize(); // 获取对话框分辨率
        // 如果小于1280且大于屏幕宽度，则缩小为屏幕宽度-20
        if (screenWidth < MINWIDTH && dialogSize.getWidth() > screenWidth)
        {
            openFormDialog.setSize(new Dimension((int) Math.floor(screenWidth - 20), (int) Math.floor(dialogSize.getHeight())));
            openFormDialog.setLocation(10, (int) Math.floor(openFormDialog.getLocation().getY()));
        }
        // 如果小于768且大于屏幕高度，则缩小为屏幕高度-20
        if (screenHeight < MINHEIGHT && dialogSize.getHeight() > screenHeight)
        {
            openFormDialog.setSize(new Dimension((int) Math.floor(openFormDialog.getSize().getWidth()), (int) Math.floor(screenHeight - 20)));
            openFormDialog.setLocation((int) Math.floor(openFormDialog.getLocation().getX()), 10);
        }
    }

    /**
     * 获取结构管理窗口
     * 
     * @param session
     *            TC会话
     * @return BOM窗口
     */
    public static TCComponentBOMWindow getWindow(TCSession session) throws Exception
    {
        // Each call creates a new window rather than reusing an existing one.
        TCComponentBOMWindowType bomWinType = (TCComponentBOMWindowType) session.getTypeComponent("BOMWindow");
        return bomWinType.create(null);
    }

    /**
     * 获取顶层BOMLine
     * 
     * @param session
     *            TC会话
     * @param window
     *            BOM窗口
     * @param productVersion
     *            产品版本
     * @return 顶层BOMLine
     */
    public static TCComponentBOMLine getBOMLine(TCSession session, TCComponentBOMWindow window, TCComponentItemRevision productVersion)
            throws Exception
    {
        // The window stays locked while the top line is set and saved. The unlock in finally runs
        // even if either step throws, so the lock is released in every case.
        window.lock();
        TCComponentBOMLine bomLine;
        try
        {
            // Only the revision is given; the other top-line arguments are null.
            bomLine = window.setWindowTopLine(null, productVersion, null, null);
            window.save();
        }
        finally
        {
            window.unlock();
        }

        return bomLine;
    }

    /**
     * 从对象的子阶中获取PseudoFolder对象
     * 
     * @param parent
     *            父阶对象
     * @param relation
     *            默认粘贴关系
     * @return PseudoFolder对象
     */
    public static TCComponentPseudoFolder getPseudoFolder(TCComponent parent, String relation) throws Exception
    {
        TCComponentPseudoFolder pseudoFolder = null;
        AIFComponentContext[] comps = parent.getChildren();
        // Returns null when the parent has no children or the first context is null. The loop also
        // leaves null if no child matches.
        if (comps == null || comps.length <= 0 || comps[0] == null)
            return pseudoFolder;

        for (int i = 0; i < comps.length; i++)
        {
            TCComponent comp = (TCComponent) comps[i].getComponent();
            // A child matches only if it is a pseudo-folder whose default paste relation equals
            // the given relation, ignoring case. The first match wins.
            if (comp instanceof TCComponentPseudoFolder && comp.isTypeOf("PseudoFolder") && comp.getDefaultPasteRelation().equalsIgnoreCase(relation))
            {
                pseudoFolder = (TCComponentPseudoFolder) comp;
                break;
            }
        }
        return pseudoFolder;
    }

    /**
     * 获取版本的主表单
     * 
     * @param revision
     *            对象版本
     * @return 版本主表单，没有则为null
     */
    public static TCComponentForm getItemRevisionMasterForm(TCComponentItemRevision revision) throws Exception
    {
        if (revision != null)
        {
            // Only the first component under IMAN_master_form_rev is examined. Null comes back for
            // a null revision, for no such child, or when that child is not a form.
            AIFComponentContext[] contexts = revision.getChildren("IMAN_master_form_rev");
            if (contexts != null && contexts.length > 0)
            {
                InterfaceAIFComponent component = contexts[0].getComponent();
                if (component instanceof TCComponentForm)
                {
                    return (TCComponentForm) component;
                }
            }
        }
        return null;
    }

    /**
     * 获取LOV列表值
     * 
     * @param session
     *            TC会话
     * @param lovName
     *            LOV名称
     * @return Map<LOV值,LOV显示值>
     */
    public static LinkedHashMap<String, String> getlovValues(TCSession session, String lovName) throws TCException
    {
        LinkedHashMap<String, String> lovVal = new LinkedHashMap<>();
        TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session.getTypeComponent("ListOfValues");
        // Only the first LOV found under the name is used. Null is returned when none exists, and
        // an empty map when either value array is null.
        TCComponentListOfValues[] lovs = lovType.find(lovName);

        if (lovs != null && lovs.length > 0)
        {
            TCComponentListOfValues lov = lovs[0];
            ListOfValuesInfo lovInfo = lov.getListOfValues();
            String[] code = lovInfo.getStringListOfValues();
            String[] name = lovInfo.getLOVDisplayValues();
            if (code == null || name == null)
                return lovVal;

            // Keys are stored values and entries are display values, kept in LOV order. Display
            // values are read at the same index, so that array must be at least as long as the
            // value array. A duplicate stored value keeps its first position but takes the later
            // display value.
            for (int i = 0; i < code.length; i++)
            {
                lovVal.put(code[i], name[i]);
            }

            return lovVal;
        }
        return null;
    }

    /**
     * 获取表格指定行某一列的值
     * 
     * @param table
     *            表格
     * @param row
     *            行
     * @param col
     *            列
     * @return 指定行某一列的值
     */
    public static String getTableValue(JTable table, int row, int col)
    {
        // Null cells come back as an empty string, so callers can compare the result without a
        // null check.
        Object val = table.getValueAt(row, col);
        if (val == null)
        {
            return "";
        }
        return val.toString();
    }

    /**
     * 查询
     * 
     * @param session
     *            TC会话
     * @param queryName
     *            查询构建器名称
     * @param keys
     *            查询条件名称
     * @param values
     *            查询条件值
     * @return 查询结果(TCComponent数组)
     */
    public static TCComponent[] query(TCSession session, String queryName, String[] keys, String[] values) throws Exception
    {
        // The saved query is looked up by name; if it is missing, an exception naming it is
        // thrown.
        TCComponentQueryType imanQueryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
        TCComponentQuery imancomponentquery = (TCComponentQuery) imanQueryType.find(queryName);

        if (imancomponentquery == null)
        {
            throw new Exception("未找到查询构建器 " + queryName + "!");
        }

        // Key names go through the session's text service before execution. Keys and values still
        // pair by index, so both arrays must be the same length.
        keys = session.getTextService().getTextValues(keys);
        TCComponentContextList componentContextList = imancomponentquery.getExecuteResultsList(keys, values);
        return componentContextList.toTCComponentArray();
    }

    /**
     * Adds default values from the query's own clauses to the caller's Keys and Vals, then runs
     * the query. Both vectors are changed in place and must be the same length on entry.
     */
    public static TCComponent[] query(TCSession session, String queryName, Vector<String> Keys, Vector<String> Vals) throws Exception
    {
        TCComponentQueryType imanQueryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
        TCComponentQuery imancomponentquery = (TCComponentQuery) imanQueryType.find(queryName);
        if (imancomponentquery == null)
        {
            System.out.println("未找到查询构建器" + queryName);
            throw new Exception("Query:" + queryName + " cannot find");
        }
        TCQueryClause[] qc = imancomponentquery.describe();
        for (TCQueryClause c : qc)
        {
            String key = c.getUserEntryNameDisplay();
            String value = c.getDefaultValue();

            // Clauses without a non-blank default value are skipped. A key already supplied by the
            // caller keeps the caller's value instead of the default.
            if (value.trim().isEmpty())
                continue;

            if (!Keys.contains(key))
            {
                // A clause with an empty display name is keyed by its attribute name. The
                // duplicate check above uses the display name.
                if (key.isEmpty())
                    Keys.add(c.getAttributeName());
                else
                    Keys.add(key);

                Vals.add(value);
            }
        }

        int size = Keys.size();
        String[] keyA = new String[size];
        String[] valueA = new String[size];

        for (int i = 0; i < size; i++)
        {
            keyA[i] = Keys.get(i);
            valueA[i] = Vals.get(i);
            System.out.println(keyA[i] + ":" + valueA[i]);
        }

        TCComponentContextList componentContextList = imancomponentquery.getExecuteResultsList(keyA, valueA);
        return componentContextList.toTCComponentArray();
    }

    /**
     * 获取零件编码的最后流水号
     * 
     * @param session
     *            TC会话
     * @param itemId
     *            零件编码前缀
     * @param objectType
     *            对象类型，为空则不按类型查询
     * @return 零件编码流水号（3位）
     */
    public static String getSerialNo(TCSession session, String itemId, String objectType) throws Exception
    {
        TCComponent[] comps = null;
        // objectType must not be null. An empty string searches by ID prefix alone; otherwise the
        // query also filters by type.
        if (objectType.equals(""))
        {
            // The trailing * matches every item ID that starts with the prefix.
            comps = query(session, "零组件 ID", new String[] { "ItemID" }, new String[] { itemId + "*" });
        }
        else
        {
            comps = query(session, "零组件...", new String[] { "ItemID", "Type" }, new String[] { itemId + "*", objectType });
        }

        if (comps.length > 0)
        {
            int maxId = 0;
            for (TCComponent comp : comps)
            {
                String pid = comp.getProperty("item_id");
                System.out.println("pid:" + pid);
                // Only IDs ending in three digits count, and those digits are compared as a
                // number. Prefix AB with AB001, AB007 and ABX gives a maximum of 7 and returns
                // 008.
                if (!pid.matches(".*\\d{3}"))
                    continue;
                String pidSuffix = pid.substring(pid.length() - 3);
                if (Integer.parseInt(pidSuffix) > maxId)
                {
                    maxId = Integer.parseInt(pidSuffix);
                }
            }
            // Padding is to at least three digits, so a maximum of 999 yields 1000. If results
            // exist but none ends in three digits, the maximum stays 0 and 001 is returned.
            return String.format("%03d", (maxId + 1));
        }
        else
        {
            // No matching items at all starts the series at 001.
            return "001";
        }
    }

    /**
     * 保存Excel的对话框
     * 
     * @return 要保存的路径
     */
    public static File saveExcelChooser()
    {
        // Returns null on cancel. Otherwise it returns the chosen file, with .xlsx appended when
        // missing. The check ignores case, so Report.XLSX is kept as it is. The chooser starts in
        // the file system view's home directory and offers only the xlsx filter.
        File dir = null;

        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        File desktopDir = FileSystemView.getFileSystemView().getHomeDirectory();
        chooser.setCurrentDirectory(desktopDir);

        String[] saveType = { "xlsx" };
        chooser.setFileFilter(new FileNameExtensionFilter("Excel工作簿", saveType));

        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            dir = chooser.getSelectedFile();
            String path = dir.getPath();
            if (!path.toLowerCase().endsWith(".xlsx"))
            {
                path = path + ".xlsx";
                dir = new File(path);
            }
            System.out.println("saveExcelChooser1:" + path);
        }

        return dir;
    }

    /**
     * 保存Excel的对话框，已存在的同名文件会被删除
     * 
     * @return 要保存的路径
     */
    public static File saveExcelChooser(Window parent, String defaultFile)
    {
        // Works like the no-argument version, but is owned by parent and pre-filled with
        // defaultFile. A null return still means the user cancelled.
        File dir = null;

        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        File desktopDir = FileSystemView.getFileSystemView().getHomeDirectory();
        chooser.setCurrentDirectory(desktopDir);
        chooser.setSelectedFile(new File(defaultFile));

        String[] saveType = { "xlsx" };
        chooser.setFileFilter(new FileNameExtensionFilter("Excel工作簿", saveType));

        int returnVal = chooser.showSaveDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            dir = chooser.getSelectedFile();
            String path = dir.getPath();
            if (!path.toLowerCase().endsWith(".xlsx"))
            {
                path = path + ".xlsx";
                dir = new File(path);
            }

            // The check runs on the final path, after .xlsx is appended, so an existing workbook
            // of that name is removed before the path is returned.
            if (dir.exists())
                dir.delete();
        }

        return dir;
    }

    /**
     * 字符串是否包含在数组中
     * 
     * @param array
     *            原有值
     * @param str
     *            要查找的值
     * @return boolean
     */
    public static boolean contains(String[] array, String str)
    {
        // The match is exact and case-sensitive. A null str simply yields false, but array
        // elements must not be null.
        for (String s : array)
        {
            if (s.equals(str))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取属性文件内容
     * 
     * @param in
     *            属性文件输入流
     * @return Map<键,值>，读取失败为null
     */
    public static Map<String, String> executeToMap(InputStream in)
    {
        System.out.println("Read properties file");
        try
        {
            // Reads the stream as UTF-8 into an insertion-ordered map.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;
            Map<String, String> resultMap = new LinkedHashMap<String, String>(16);
            // If ready() reports false at the start, nothing is read and an empty map is returned.
            if (reader.ready())
            {
                while ((line = reader.readLine()) != null)
                {
                    // 跳过空行和注释行，按第一个“=”拆分键值
                    if (line.length() > 0 && !line.startsWith("#") && line.contains("="))
                    {
                        // Keys and values are not trimmed, so the line a = b=c gives the key "a "
                        // and the value " b=c". A repeated key keeps its first position but takes
                        // the later value.
                        resultMap.put(line.substring(0, line.indexOf("=")), line.substring(line.indexOf("=") + 1));
                    }
                }
            }
            // Both streams are closed only on success. On any exception an error box is posted and
            // null is returned.
            in.close();
            reader.close();
            return resultMap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MessageBox.post("Find properties file failed", "ERROR", MessageBox.ERROR);
            return null;
        }
    }

    /**
     * 以Excel文件创建数据集
     * 
     * @param session
     *            TC会话
     * @param file
     *            文件
     * @param datasetName
     *            数据集名称
     * @return 新创建的数据集
     */
    public static TCComponentDataset createExcelDataset(TCSession session, File file, String datasetName) throws Exception
    {
        String refType = null;
        String objType = null;
        // 以EXCEL扩展名结尾的文件
        String fileName = file.getName().toLowerCase();
        // The extension decides the dataset type: .xls gives MSExcel and .xlsx gives MSExcelX,
        // both under the excel reference. Any other extension leaves both values null.
        if (fileName.endsWith("xls"))
        {
            refType = "excel";
            objType = "MSExcel";
        }
        else if (fileName.endsWith("xlsx"))
        {
            refType = "excel";
            objType = "MSExcelX";
        }
        // 以Excel类型创建新的数据集
        TCComponentDatasetType compType = (TCComponentDatasetType) session.getTypeService().getTypeComponent("Dataset");
        TCComponentDataset dataset = compType.create(datasetName, "description", objType);
        // 将Excel文件导入到Excel数据集
        dataset.setFiles(new String[] { file.getAbsolutePath() }, new String[] { refType });

        return dataset;
    }

    public static void setByPass(boolean b)
    {

    }

    /**
     * 获取指定名称的子阶对象
     * 
     * @param parent
     *            父阶对象
     * @param relation
     *            为空则查询所有子阶，否则查询对应关系的子阶
     * @param name
     *            对象名称
     * @return 名称匹配的子阶对象
     * @throws Exception
     */
    public static Vector<TCComponent> getChildren(TCComponent parent, String relation, String name) throws Exception
    {
        Vector<TCComponent> result = new Vector<>();
        AIFComponentContext[] children;
        // A null or empty relation scans all children; otherwise only children under that relation
        // are scanned.
        if (relation == null || relation.isEmpty())
            children = parent.getChildren();
        else
            children = parent.getChildren(relation);
        for (AIFComponentContext c : children)
        {
            TCComponent comp = (TCComponent) c.getComponent();
            // The name match is exact and case-sensitive. Every match is kept in child order, and
            // an empty vector means none matched.
            if (comp.getProperty("object_name").equals(name))
                result.add(comp);
        }
        return result;
    }
}
