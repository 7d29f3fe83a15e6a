/*
 * Maps annotated ExcelTemplate beans to and from rows of a POI workbook, and checks imported beans
 * for empty or repeated values. Each direction first indexes the bean class's @ExcelColumn fields
 * by name and by column number. It then indexes the header row named by
 * @ExcelDataColumn.fieldNumber by cell text and by column index, and keeps all four maps in one
 * ExcelColumnConversion built per call. A header cell is paired with a field by column number
 * first and by name otherwise. Export writes one row per bean through its getters, and import
 * builds one bean per present row through its setters.
 */
package com.ec.primus.excel.util;

import com.ec.primus.commons.enums.DescribableEnum;
import com.ec.primus.commons.utils.AssertUtils;
import com.ec.primus.excel.annotation.ExcelColumn;
import com.ec.primus.excel.annotation.ExcelColumnDataFormat;
import com.ec.primus.excel.annotation.ExcelDataColumn;
import com.ec.primus.excel.annotation.ExcelFieldCheck;
import com.ec.primus.excel.annotation.ExcelSheetName;
import com.ec.primus.excel.bean.ExcelCheckConversion;
import com.ec.primus.excel.bean.ExcelColumnConversion;
import com.ec.primus.excel.bean.ExcelFieldErrorInfo;
import com.ec.primus.excel.bean.ExcelFieldInfo;
import com.ec.primus.excel.bean.ExcelTemplate;
import com.ec.primus.excel.enums.ExcelFieldCheckErrorType;
import com.ec.primus.excel.exception.ExcelExceptionType;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Has no instance fields; all working state lives in the ExcelColumnConversion or
 * ExcelCheckConversion built inside each call, so the one shared instance carries nothing from one
 * call to the next.
 */
public class ExcelExportUtil {

    // 单例模式
    private ExcelExportUtil() {}
    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialized,
     * which happens on the first newInstance call.
     */
    private static class ExcelExportUtilHolder {
        static ExcelExportUtil instance = new ExcelExportUtil();
    }
    public static ExcelExportUtil newInstance() {
        return ExcelExportUtilHolder.instance;
    }

    /**
     * 写表格
     * @param dataList 写入表格数据
     * @param dataBook 待写表格
     */
    public void exportDataListToBook(List<? extends ExcelTemplate> dataList, Workbook dataBook, List<Integer> deleteColumns)
            throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        // 删除一些不导出的列
        deleteColumn(dataBook,deleteColumns);
        // 表格写入
        if (CollectionUtils.isNotEmpty(dataList)) {
            // 构建表格数据
            buildWorkbook(dataList, dataBook);
        }
    }

    /**
     * 构建工作簿
     * @param dataList 数据列表
     * @param dataBook 待写表格
     */
    private void buildWorkbook(List<? extends ExcelTemplate> dataList, Workbook dataBook)
            throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        // step.1 字段信息解析
        Class<? extends ExcelTemplate> clazz = dataList.get(0).getClass();
        // Filled in two steps: field maps from the bean class here, then cell maps from the
        // template header row further down.
        ExcelColumnConversion excelColumnConversion = new ExcelColumnConversion();
        buildAnnotationFieldMap(excelColumnConversion, clazz);

        // step.2 列信息解析
        Sheet sheet;
        Sheet templateSheet;
        // Sheet selection: the name given by @ExcelSheetName when present and not blank, else the
        // first sheet. The same sheet is taken from the streaming workbook, to write rows, and
        // from the XSSF workbook behind it, to read the header row.
        ExcelSheetName excelSheetName = clazz.getAnnotation(ExcelSheetName.class);
        if (excelSheetName != null && StringUtils.isNotBlank(excelSheetName.name())) {
            sheet = dataBook.getSheet(excelSheetName.name());
            // The cast makes an SXSSFWorkbook a precondition of export; any other Workbook throws
            // ClassCastException here.
            templateSheet = ((SXSSFWorkbook) dataBook).getXSSFWorkbook().getSheet(excelSheetName.name());
        } else {
            sheet = dataBook.getSheetAt(0);
            templateSheet = ((SXSSFWorkbook) dataBook).getXSSFWorkbook().getSheetAt(0);
        }
        // A name that matches no sheet gives null and fails here.
        AssertUtils.isTrue(sheet != null, ExcelExceptionType.EXCEL_SHEET_IS_EMPTY);
        AssertUtils.isTrue(!excelColumnConversion.getFieldNameDataMap().isEmpty(), ExcelExceptionType.NOT_HAVE_RECEIVE_DATA_FIELD);

        // step.3 行信息解析
        ExcelDataColumn excelDataColumn = clazz.getAnnotation(ExcelDataColumn.class);
        // dataNumber is the zero-based index of the first data row, so it must be at least 1 to
        // leave room for a header row above it.
        AssertUtils.isTrue(excelDataColumn != null && excelDataColumn.dataNumber() >=1, ExcelExceptionType.DATA_LINE_ANNOTATION_IS_EMPTY);
        buildExcelCellMap(excelColumnConversion, templateSheet, excelDataColumn);
        AssertUtils.isTrue(!excelColumnConversion.getFieldNameCellMap().isEmpty(), ExcelExceptionType.NOT_HAVE_RECEIVE_DATA_FIELD);

        // step.4 数据写入
        for (int rowNum=0; rowNum<dataList.size();rowNum++){
            // Example: with dataNumber 2, bean 0 goes to row index 2 (Excel row 3), bean 1 to
            // index 3, and so on.
            Row dataRow = sheet.createRow(rowNum+excelDataColumn.dataNumber());
            writeDataToCell(excelColumnConversion, dataList, clazz, dataBook, rowNum, dataRow);
        }

        // 让excel打开时自动重新计算公式结果
        sheet.setForceFormulaRecalculation(true);
    }

    /**
     * 构建表格对应信息
     * @param excelColumnConversion excelColumnConversion
     * @param templateSheet templateSheet
     * @param excelDataColumn excelDataColumn
     */
    private void buildExcelCellMap(ExcelColumnConversion excelColumnConversion, Sheet templateSheet,
            ExcelDataColumn excelDataColumn) {
        // fieldNumber is the zero-based index of the header row whose cell texts are matched
        // against @ExcelColumn names.
        int fieldNumber = excelDataColumn.fieldNumber();
        Row fieldRow = templateSheet.getRow(fieldNumber);
        Map<String, Cell> fieldNameCellMap = Maps.newHashMap();
        Map<Integer, Cell> fieldNumberCellMap = Maps.newHashMap();
        // Iterates only the cells that exist in the row, so gaps in the header are skipped rather
        // than mapped.
        for (Cell cell: fieldRow){
            Cell nameCell = fieldNameCellMap.get(cell.getStringCellValue());
            // Two header cells with the same text fail here, because a name-keyed map could hold
            // only one of them.
            AssertUtils.isNull(nameCell, ExcelExceptionType.EXCEL_FIELD_NAME_EXIST);
            fieldNameCellMap.put(cell.getStringCellValue(), cell);
            fieldNumberCellMap.put(cell.getColumnIndex(), cell);
        }
        excelColumnConversion.setFieldNameCellMap(fieldNameCellMap);
        excelColumnConversion.setFieldNumberCellMap(fieldNumberCellMap);
    }

    /**
     * 构建注解字段关系
     * @param excelColumnConversion excelColumnConversion
     * @param clazz clazz
     */
    private void buildAnnotationFieldMap(ExcelColumnConversion excelColumnConversion, Class<? extends ExcelTemplate> clazz) {
        Map<String, Pair<Field, ExcelColumn>> fieldNameMap = Maps.newHashMap();
        Map<Integer, Pair<Field, ExcelColumn>> fieldNumberMap = Maps.newHashMap();
        // getDeclaredFields returns only fields declared on this class, so annotated fields
        // inherited from a superclass are not mapped.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
            if (excelColumn != null) {
                Pair<Field, ExcelColumn> namePair = fieldNameMap.get(excelColumn.name());
                // Each @ExcelColumn name must be unique within the class; a second field with the
                // same name fails here.
                AssertUtils.isNull(namePair, ExcelExceptionType.EXCEL_DATA_FIELD_NAME_EXIST);
                fieldNameMap.put(excelColumn.name(), Pair.of(field, excelColumn));
                // A negative columnNumber means the field is matched by header name only; zero or
                // more also indexes it by column, and that index must be unique.
                if  (excelColumn.columnNumber() >= 0){
                    Pair<Field, ExcelColumn> numberPair = fieldNumberMap.get(excelColumn.columnNumber());
                    AssertUtils.isNull(numberPair, ExcelExceptionType.EXCEL_DATA_FIELD_NUMBER_EXIST);
                    fieldNumberMap.put(excelColumn.columnNumber(), Pair.of(field, excelColumn));
                }
            }
        }
        excelColumnConversion.setFieldNameDataMap(fieldNameMap);
        excelColumnConversion.setFieldNumberDataMap(fieldNumberMap);
    }

    /**
     * 导出数据到cell
     * @param excelColumnConversion excelColumnConversion
     * @param dataList dataList
     * @param clazz clazz
     * @param templateBook templateBook
     * @param rowNum rowNum
     * @param dataRow dataRow
     */
    private void writeDataToCell(ExcelColumnConversion excelColumnConversion, List<? extends ExcelTemplate> dataList,
            Class<? extends ExcelTemplate> clazz, Workbook templateBook, int rowNum, Row dataRow)
            throws IntrospectionException, IllegalAccessException, InvocationTargetException {

        // Iterates header cells, not fields, so each header column is written at most once per row
        // and fields with no header are never written.
        for (Map.Entry<String, Cell> entry : excelColumnConversion.getFieldNameCellMap().entrySet()) {
            Pair<Field, ExcelColumn> namePair = excelColumnConversion.getFieldNameDataMap().get(entry.getKey());
            // A field bound to this column index wins over a field whose name equals the header
            // text. Example: header "Price" at column 3 takes the field with columnNumber 3 even
            // if another field is named "Price".
            Pair<Field, ExcelColumn> numberPair = excelColumnConversion.getFieldNumberDataMap().get(entry.getValue().getColumnIndex());
            Pair<Field, ExcelColumn> fieldExcelColumnPair = numberPair != null ? numberPair : namePair;
            // Header cells with no matching field get no cell in the data row. Deleted columns
            // are already gone from the header, so every header cell left gets its data.
            if (fieldExcelColumnPair != null){
                Field annotationField = fieldExcelColumnPair.getLeft();
                // Needs a getter following JavaBeans naming for the field; PropertyDescriptor
                // throws IntrospectionException when neither a getter nor a setter is found.
                PropertyDescriptor pd = new PropertyDescriptor(annotationField.getName(), clazz);
                Method method = pd.getReadMethod();
                Object object = method.invoke(dataList.get(rowNum));
                // Read from the field again; it is the same annotation as the pair's right side.
                ExcelColumn excelColumn = annotationField.getAnnotation(ExcelColumn.class);
                Class dataClass = excelColumn.dataClass();
                ExcelColumnDataFormat dataFormat = annotationField.getAnnotation(ExcelColumnDataFormat.class);
                // The data cell goes under its header cell's column index, not under the field's
                // columnNumber.
                Cell cell = dataRow.createCell(entry.getValue().getColumnIndex());
                buildCellDataFormat(templateBook, object, dataClass, dataFormat, cell);
            }
        }
    }

    /**
     * 填充表格
     */
    private void buildCellDataFormat(Workbook templateBook, Object object, Class dataClass,
            ExcelColumnDataFormat dataFormat, Cell cell) {
        // Creates a new CellStyle and DataFormat lookup for every formatted cell, then replaces
        // the cell's style with it. Example: dataFormat "yyyy-MM-dd" shows a Date cell as a
        // calendar date instead of a serial number.
        if (dataFormat != null && StringUtils.isNotBlank(dataFormat.dataFormat())) {
            CellStyle style = templateBook.createCellStyle();
            DataFormat format = templateBook.createDataFormat();
            style.setDataFormat(format.getFormat(dataFormat.dataFormat()));
            cell.setCellStyle(style);
        }
        // For the Integer, Long, Double and Date branches, the value is cast to the declared
        // dataClass. A null Integer, Long or Double falls through to the empty string below.
        if (dataClass == Integer.class && object != null) {
            cell.setCellValue((Integer) object);
        } else if (dataClass == Long.class && object != null) {
            cell.setCellValue((Long) object);
        } else if (dataClass == Double.class && object != null) {
            cell.setCellValue((Double) object);
        } else if (dataClass == Date.class) {
            // No null check here, unlike the numeric branches, so a null Date is passed straight
            // to setCellValue.
            cell.setCellValue((Date) object);
        } else if (object instanceof DescribableEnum) {
            cell.setCellValue(((DescribableEnum) object).getDesc());
        } else {
            cell.setCellValue(object == null ? "" : object.toString());
        }
    }

    /**
     * 根据列头 删除表格列
     */
    private void deleteColumn(Workbook templateBook, List<Integer> deleteColumns) {
        // Null or empty leaves the workbook untouched.
        if (CollectionUtils.isNotEmpty(deleteColumns)){
            // Only the header row (index 0) of the first sheet on the XSSF side is shifted,
            // whatever sheet the bean class names; data rows are written later and need no shift.
            Sheet sheet = ((SXSSFWorkbook)templateBook).getXSSFWorkbook().getSheetAt(0);
            // Indices are applied one after another to the row as already shifted. Example:
            // deleting [1, 2] from A,B,C,D removes B first, giving A,C,D, then removes the cell
            // now at 2, leaving A,C.
            deleteColumns.forEach(columnToDelete -> {
                Row row = sheet.getRow(0);
                // Shifts every cell right of the deleted one left by one. getLastCellNum is read
                // on each pass, so the bound shrinks as the last cell is removed. Example: with
                // A,B,C and index 1, pass 1 removes B and copies C to 1; pass 2 removes the old C,
                // leaving A,C.
                for(int cID = columnToDelete; cID < row.getLastCellNum(); cID++) {
                    Cell cOld = row.getCell(cID);
                    if(cOld != null) {
                        row.removeCell(cOld);
                    }
                    Cell cNext = row.getCell(cID + 1);
                    if(cNext != null) {
                        // The new cell takes the next cell's type, so cloneCell's type branches
                        // match the source cell.
                        Cell cNew = row.createCell(cID, cNext.getCellTypeEnum());
                        cloneCell(cNew, cNext);
                        // Set column width
                        sheet.setColumnWidth(cID, sheet.getColumnWidth(cID + 1));
                    }
                }
            });
        }

    }

    /**
     * 克隆Cell
     */
    private void cloneCell(Cell cNew, Cell cOld) {
        // Copies the comment and style first; the value is then copied by the type the new cell
        // was created with.
        cNew.setCellComment(cOld.getCellComment());
        cNew.setCellStyle(cOld.getCellStyle());

        // A BLANK cell matches no branch and keeps only its style and comment.
        if(CellType.BOOLEAN == cNew.getCellTypeEnum()) {
            cNew.setCellValue(cOld.getBooleanCellValue());
        } else if(CellType.NUMERIC == cNew.getCellTypeEnum()) {
            cNew.setCellValue(cOld.getNumericCellValue());
        } else if(CellType.STRING == cNew.getCellTypeEnum()) {
            cNew.setCellValue(cOld.getStringCellValue());
        } else if(CellType.ERROR == cNew.getCellTypeEnum()) {
            cNew.setCellValue(cOld.getErrorCellValue());
        } else if(CellType.FORMULA == cNew.getCellTypeEnum()) {
            // The formula text is copied as written, so references in it are not shifted with the
            // cell.
            cNew.setCellFormula(cOld.getCellFormula());
            // A text result is kept too, since the header row is read as text.
            if(CellType.STRING == cOld.getCachedFormulaResultTypeEnum()) {
                cNew.setCellValue(cOld.getStringCellValue());
            }
        }
    }

    /**
     * 表格到数据列表
     * @param workbook workbook
     * @param clazz clazz
     * @param <T> T
     * @return List<T>
     * @throws IllegalAccessException IllegalAccessException
     * @throws InstantiationException InstantiationException
     * @throws IntrospectionException IntrospectionException
     * @throws InvocationTargetException InvocationTargetException
     */
    public <T extends ExcelTemplate> List<T> importBookToDataList(Workbook workbook, Class<T> clazz)
            throws IllegalAccessException, InstantiationException, IntrospectionException, InvocationTargetException {

        List<T> listObject = Lists.newArrayList();
        // step.1 行信息解析
        ExcelDataColumn excelDataColumn = clazz.getAnnotation(ExcelDataColumn.class);
        // Same row rule as export: dataNumber is the zero-based first data row and must be at
        // least 1.
        AssertUtils.isTrue(excelDataColumn != null && excelDataColumn.dataNumber() >=1, ExcelExceptionType.DATA_LINE_ANNOTATION_IS_EMPTY);

        // step.2 列信息解析
        Sheet sheet;
        ExcelSheetName excelSheetName = clazz.getAnnotation(ExcelSheetName.class);
        // Unlike export, the sheet is read straight from the given workbook, so any Workbook type
        // works here.
        if (excelSheetName != null && StringUtils.isNotBlank(excelSheetName.name())) {
            sheet = workbook.getSheet(excelSheetName.name());
        } else {
            sheet = workbook.getSheetAt(0);
        }
        ExcelColumnConversion excelColumnConversion = new ExcelColumnConversion();
        buildAnnotationFieldMap(excelColumnConversion, clazz);
        AssertUtils.isTrue(!excelColumnConversion.getFieldNameDataMap().isEmpty(), ExcelExceptionType.NOT_HAVE_RECEIVE_DATA_FIELD);

        // step.3 字段关系解析
        buildExcelCellMap(excelColumnConversion, sheet, excelDataColumn);
        AssertUtils.isTrue(!excelColumnConversion.getFieldNameCellMap().isEmpty(), ExcelExceptionType.NOT_HAVE_RECEIVE_DATA_FIELD);

        // step.4 数据构建
        for (int rowIndex=0; rowIndex <= sheet.getLastRowNum(); rowIndex ++){
            Row dataRow = sheet.getRow(rowIndex + excelDataColumn.dataNumber());
            if (dataRow != null){
                // newInstance needs an accessible no-argument constructor on the bean class.
                T obj = clazz.newInstance();
                // Stores the one-based Excel row number. Example: with dataNumber 2, the first
                // data row has index 2 and line number 3. Error reports from checkTemplateData use
                // this value.
                obj.setLineNumber(dataRow.getRowNum()+1);
                writeDataToObject(clazz, excelColumnConversion, dataRow, obj);
                listObject.add(obj);
            }
        }
        return listObject;
    }

    /**
     * 数据写入对象
     * @param clazz clazz
     * @param excelColumnConversion excelColumnConversion
     * @param dataRow dataRow
     * @param <T> <T>
     * @throws IntrospectionException IntrospectionException
     * @throws IllegalAccessException IllegalAccessException
     * @throws InvocationTargetException InvocationTargetException
     */
    private <T> void writeDataToObject(Class<T> clazz, ExcelColumnConversion excelColumnConversion, Row dataRow, T obj)
            throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        // Iterates fields, not header cells, the reverse of export; each field is filled from at
        // most one column.
        for (Map.Entry<String, Pair<Field, ExcelColumn>> entry : excelColumnConversion.getFieldNameDataMap().entrySet()) {
            Cell nameCell = excelColumnConversion.getFieldNameCellMap().get(entry.getKey());
            // As in export, a header matched by columnNumber wins over a header matched by name.
            Cell numberCell = excelColumnConversion.getFieldNumberCellMap().get(entry.getValue().getRight().columnNumber());
            Cell headerCell = numberCell != null ? numberCell : nameCell;
            if (headerCell == null){
                // 此字段在EXCEL表格中不存在
                continue;
            }
            Field field = entry.getValue().getLeft();
            ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
            PropertyDescriptor pd = new PropertyDescriptor(field.getName(), clazz);
            // The data cell is taken from the header's column index; a missing cell leaves the
            // field at its default.
            Cell cell = dataRow.getCell(headerCell.getColumnIndex());
            // 表格中存在值，才进行写入
            if (cell != null){
                Method method = pd.getWriteMethod();
                Class dataClass = excelColumn.dataClass();
                if (cell.getCellTypeEnum() == CellType.STRING){
                    // Trims text cells in place, so the workbook itself is changed and later reads
                    // see the trimmed text.
                    cell.setCellValue(cell.getStringCellValue().trim());
                }
                // Blank number cells are skipped before parsing, since parseInt, parseLong and
                // parseDouble throw NumberFormatException on empty text.
                if ((dataClass == Integer.class || dataClass == Long.class || dataClass == Double.class)
                        && cell.getCellTypeEnum() != CellType.NUMERIC && StringUtils.isBlank(cell.getStringCellValue())){
                    // A blank cell leaves a number field empty, as a missing cell does.
                    continue;
                }
                if (dataClass == Integer.class){
                    // Numeric cells are truncated toward zero (3.9 gives 3, -3.9 gives -3). Text
                    // cells must hold a plain integer: "12" gives 12, while "12.0" throws
                    // NumberFormatException.
                    int cellValue = (cell.getCellTypeEnum() == CellType.NUMERIC) ?
                            Double.valueOf(cell.getNumericCellValue()).intValue() : Integer.parseInt(cell.getStringCellValue());
                    // The primitive is boxed by invoke, so the setter may take int or Integer.
                    method.invoke(obj, cellValue);
                } else if (dataClass == Long.class){
                    long cellValue = (cell.getCellTypeEnum() == CellType.NUMERIC) ?
                            Double.valueOf(cell.getNumericCellValue()).longValue() : Long.parseLong(cell.getStringCellValue());
                    method.invoke(obj, cellValue);
                } else if (dataClass == Double.class){
                    double cellValue = (cell.getCellTypeEnum() == CellType.NUMERIC) ?
                            cell.getNumericCellValue() : Double.parseDouble(cell.getStringCellValue());
                    method.invoke(obj, cellValue);

                } else if (dataClass == Date.class){
                    // getDateCellValue reads the numeric cell value as an Excel date.
                    method.invoke(obj, cell.getDateCellValue());

                } else {
                    // Any other type is converted to a text cell in place before reading, so
                    // numbers and booleans reach a String setter as text.
                    if (cell.getCellTypeEnum() != CellType.STRING){
                        cell.setCellType(CellType.STRING);
                    }
                    method.invoke(obj,
                            StringUtils.isNotBlank(cell.getStringCellValue()) ? cell.getStringCellValue() : cell.getStringCellValue().trim());
                }
            }
        }
    }

    /**
     * 检查数据
     * @param dataList dataList
     * @param <T> <T>
     * @return List<ExcelFieldErrorInfo>
     * @throws IntrospectionException IntrospectionException
     * @throws IllegalAccessException IllegalAccessException
     */
    public <T extends ExcelTemplate> List<ExcelFieldErrorInfo> checkTemplateData(List<T> dataList)
            throws IntrospectionException, IllegalAccessException {
        // step.1 字段信息解析
        List<ExcelFieldErrorInfo> errorList = Lists.newArrayList();
        // An empty or null list returns an empty error list without reading any annotations.
        if (CollectionUtils.isNotEmpty(dataList)){
            // Check rules come from the first bean's runtime class and are applied to every bean.
            Class<? extends ExcelTemplate> clazz = dataList.get(0).getClass();
            ExcelCheckConversion checkConversion = buildCheckFieldMap(clazz);
            if (!checkConversion.getFieldEmptyCheckMap().isEmpty() || !checkConversion.getFieldRepeatCheckMap().isEmpty()){
                // Holds the first bean seen for each unique key; it is shared across all rows for
                // this one call.
                Map<String, T> uniqueDataMap = Maps.newHashMap();
                for (T data : dataList){
                    // Both checks run on every row, so one row can add an empty-value error and a
                    // repeat error.
                    checkEmptyData(errorList, checkConversion, data);
                    checkRepeatData(errorList, checkConversion, uniqueDataMap, data);
                }
            }
        }
        return errorList;
    }

    /**
     * 检查为空字段
     * @param errorList errorList
     * @param checkConversion checkConversion
     * @param data data
     * @param <T> T
     * @throws IllegalAccessException IllegalAccessException
     */
    private <T extends ExcelTemplate> void checkEmptyData(List<ExcelFieldErrorInfo> errorList,
            ExcelCheckConversion checkConversion, T data)
            throws IllegalAccessException {
        // Field names map to fields marked with both @ExcelColumn and
        // @ExcelFieldCheck(emptyCheck).
        Map<String, Field> fieldEmptyCheckMap = checkConversion.getFieldEmptyCheckMap();
        List<ExcelFieldInfo> fieldInfoList = Lists.newArrayList();
        for (Map.Entry<String, Field> entry : fieldEmptyCheckMap.entrySet()) {
            Field field = entry.getValue();
            // setAccessible lets the check read private fields directly, without going through
            // getters.
            field.setAccessible(true);
            boolean emptyFlag;
            // Strings count as empty when null or blank (only whitespace); any other type only
            // when null, so 0 or false is not empty.
            if (String.class == field.getType()){
                emptyFlag = field.get(data) == null || StringUtils.isBlank(String.valueOf(field.get(data)));
            } else {
                emptyFlag = field.get(data) == null;
            }
            if (emptyFlag){
                ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
                fieldInfoList.add(new ExcelFieldInfo()
                        .setFieldExcelName(excelColumn.name())
                        .setFieldName(field.getName())
                        .setFieldType(field.getType())
                        .setFieldValue(field.get(data)));
            }
        }
        // One error entry per row lists every empty field of that row, not one entry per field.
        if (CollectionUtils.isNotEmpty(fieldInfoList)){
            errorList.add(new ExcelFieldErrorInfo()
                    .setErrorType(ExcelFieldCheckErrorType.EMPTY_OR_NULL)
                    .setLineNumber(data.getLineNumber())
                    .setFieldInfoList(fieldInfoList));
        }
    }

    /**
     * 检查重复字段
     * @param errorList errorList
     * @param checkConversion checkConversion
     * @param uniqueDataMap uniqueDataMap
     * @param data data
     * @param <T> T
     * @throws IllegalAccessException IllegalAccessException
     */
    private <T extends ExcelTemplate> void checkRepeatData(List<ExcelFieldErrorInfo> errorList,
            ExcelCheckConversion checkConversion, Map<String, T> uniqueDataMap, T data) throws IllegalAccessException {
        Map<String, Field> repeatCheckMap = checkConversion.getFieldRepeatCheckMap();
        // With no uniqueJoin fields no key is built and nothing is recorded.
        if (!repeatCheckMap.isEmpty()){
            StringBuilder uniqueBuilder = new StringBuilder();
            for (Map.Entry<String, Field> entry : repeatCheckMap.entrySet()) {
                Field field = entry.getValue();
                field.setAccessible(true);
                // The key is the field values, each after its length, in the map's iteration
                // order. A null value contributes the text "null".
                String value = String.valueOf(field.get(data));
                // The length prefix keeps joined keys apart. Example: "ab" and "c" give 2:ab1:c,
                // while "a" and "bc" give 1:a2:bc. A null value becomes 4:null, the same as the
                // text "null".
                uniqueBuilder.append(value.length()).append(':').append(value);
            }
            String uniqueKey = uniqueBuilder.toString();
            T t = uniqueDataMap.get(uniqueKey);
            if (t != null){
                List<ExcelFieldInfo> fieldInfoList = Lists.newArrayList();
                for (Map.Entry<String, Field> entry : repeatCheckMap.entrySet()) {
                    Field field = entry.getValue();
                    field.setAccessible(true);
                    ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
                    fieldInfoList.add(new ExcelFieldInfo()
                            .setFieldExcelName(excelColumn.name())
                            .setFieldName(field.getName())
                            .setFieldType(field.getType())
                            .setFieldValue(field.get(data)));
                }
                errorList.add(new ExcelFieldErrorInfo()
                        .setErrorType(ExcelFieldCheckErrorType.DATA_REPEAT)
                        .setLineNumber(data.getLineNumber())
                        .setRepeatNumber(t.getLineNumber())
                        .setFieldInfoList(fieldInfoList));
            } else {
                // Only first occurrences are stored, so repeatNumber always points back to the
                // earliest line.
                uniqueDataMap.put(uniqueKey, data);
            }
        }
    }

    /**
     * 构建验证字段信息
     * @param clazz clazz
     * @return ExcelCheckConversion
     */
    private ExcelCheckConversion buildCheckFieldMap(Class<? extends ExcelTemplate> clazz) {
        Map<String, Field> fieldEmptyCheckMap = Maps.newHashMap();
        Map<String, Field> fieldRepeatCheckMap = Maps.newHashMap();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
            ExcelFieldCheck fieldCheck = field.getAnnotation(ExcelFieldCheck.class);
            // Fields need both annotations; @ExcelFieldCheck on a field without @ExcelColumn is
            // ignored.
            if (excelColumn != null && fieldCheck != null) {
                // 空数据检查
                if (fieldCheck.emptyCheck()){
                    fieldEmptyCheckMap.put(field.getName(), field);
                }
                // 重复数据检查
                if (fieldCheck.uniqueJoin()){
                    // All uniqueJoin fields together form one combined key; a row repeats only
                    // when every one of them matches.
                    fieldRepeatCheckMap.put(field.getName(), field);
                }
            }
        }
        return new ExcelCheckConversion().setFieldEmptyCheckMap(fieldEmptyCheckMap)
                .setFieldRepeatCheckMap(fieldRepeatCheckMap);
    }

}
