/*
 * Exercises the annotation-driven Excel utility against in-memory Apache POI workbooks: export
 * from beans into a streaming workbook, import back into beans, row checks, and refusal of a
 * misconfigured class or sheet. Each test builds a sheet named Data with its header row at index 0
 * through workbook and row. Export tests read results only after reopen writes the streaming book
 * out and parses it again. The nested beans carry the annotations under test, and person always
 * sets the same enum status so enum export can be checked.
 */
package com.ec.primus.excel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ec.primus.commons.exception.BusinessException;
import com.ec.primus.excel.annotation.ExcelColumn;
import com.ec.primus.excel.annotation.ExcelDataColumn;
import com.ec.primus.excel.annotation.ExcelFieldCheck;
import com.ec.primus.excel.annotation.ExcelSheetName;
import com.ec.primus.excel.bean.ExcelFieldErrorInfo;
import com.ec.primus.excel.bean.ExcelTemplate;
import com.ec.primus.excel.enums.ExcelFieldCheckErrorType;
import com.ec.primus.excel.exception.ExcelExceptionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelExportUtilTest {

    /**
     * One instance is shared by every test, so the tests rely on it keeping no state between
     * calls.
     */
    private final ExcelExportUtil util = ExcelExportUtil.newInstance();

    @Test
    public void exportWritesTypedValuesUnderTheirHeaders() throws Exception {
        // The headers are out of field order and use Town instead of City, so columns must be
        // matched by header name, except City, which is placed by its columnNumber 2.
        SXSSFWorkbook book = new SXSSFWorkbook(workbook("Status", "Age", "Town", "Name"));
        util.exportDataListToBook(Arrays.asList(person("Ann", null, "Oslo", null),
                person("Bob", 41, "Rome", null)), book, null);

        Sheet sheet = reopen(book).getSheetAt(0);
        // Ann's null age is expected to come out as an empty string rather than a missing or
        // numeric cell.
        assertEquals("", sheet.getRow(1).getCell(1).getStringCellValue());
        Row row = sheet.getRow(2);
        // The enum status is expected to be written as its description, not as the constant's
        // name.
        assertEquals(ExcelFieldCheckErrorType.DATA_REPEAT.getDesc(), row.getCell(0).getStringCellValue());
        assertEquals(41, row.getCell(1).getNumericCellValue(), 0);
        assertEquals("Rome", row.getCell(2).getStringCellValue());
        assertEquals("Bob", row.getCell(3).getStringCellValue());
    }

    @Test
    public void exportWithADeletedColumnFillsTheShiftedColumns() throws Exception {
        SXSSFWorkbook book = new SXSSFWorkbook(workbook("Name", "Age", "City"));
        // Deleting column index 1 removes Age, so Name stays at 0 and City moves from 2 to 1 in
        // the header row and in all three data rows.
        util.exportDataListToBook(Arrays.asList(person("Ann", 30, "Oslo", null),
                person("Bob", 41, "Rome", null), person("Cid", 52, "Bern", null)), book, Arrays.asList(1));

        Sheet sheet = reopen(book).getSheetAt(0);
        for (int i = 0; i <= 3; i++) {
            Row row = sheet.getRow(i);
            // getLastCellNum is one past the last cell index, so 2 means exactly cells 0 and 1
            // remain.
            assertEquals(2, row.getLastCellNum());
            assertEquals(Arrays.asList("Name|City", "Ann|Oslo", "Bob|Rome", "Cid|Bern").get(i),
                    row.getCell(0).getStringCellValue() + "|" + row.getCell(1).getStringCellValue());
        }
    }

    @Test
    public void importReadsRowsWithLineNumbers() throws Exception {
        XSSFWorkbook template = workbook("Name", "Age", "Town");
        row(template.getSheetAt(0), 1, " Ann ", "41", "Oslo");
        // Replaces the text 41 with a numeric cell, so Ann's age of 30 must be read from a number,
        // not a string.
        template.getSheetAt(0).getRow(1).createCell(1).setCellValue(30);
        // Rows written by the streaming workbook hold inline strings, as an exported file does.
        SXSSFWorkbook book = new SXSSFWorkbook(template);
        row(book.getSheetAt(0), 2, "Bob", "41", "Rome");
        // Rows 3 and 4 are never created and must be skipped; the blank age is expected to import
        // as null.
        row(book.getSheetAt(0), 5, "Cid", " ", "Bern");

        List<Person> people = util.importBookToDataList(reopen(book), Person.class);
        assertEquals(3, people.size());
        Person ann = people.get(0);
        // The padded name is expected to be trimmed, and line numbers are the 0-based row index
        // plus one: row 1 gives 2.
        assertEquals(Arrays.asList("Ann", 30, "Oslo", 2), Arrays.asList(ann.getName(), ann.getAge(), ann.getCity(), ann.getLineNumber()));
        Person bob = people.get(1);
        assertEquals(Arrays.asList("Bob", 41, "Rome", 3), Arrays.asList(bob.getName(), bob.getAge(), bob.getCity(), bob.getLineNumber()));
        Person cid = people.get(2);
        assertEquals(Arrays.asList("Cid", null, "Bern", 6), Arrays.asList(cid.getName(), cid.getAge(), cid.getCity(), cid.getLineNumber()));
    }

    @Test
    public void checkReportsEmptyAndRepeatedFields() throws Exception {
        // The blank name counts as empty, and the second Ann repeats the first because Name is
        // marked uniqueJoin.
        List<ExcelFieldErrorInfo> errors = util.checkTemplateData(Arrays.asList(person("Ann", 1, "Oslo", 2),
                person(" ", 2, "Rome", 3), person("Ann", 3, "Bern", 4)));

        assertEquals(2, errors.size());
        assertEquals(ExcelFieldCheckErrorType.EMPTY_OR_NULL, errors.get(0).getErrorType());
        assertEquals(3, (int) errors.get(0).getLineNumber());
        assertEquals("Name", errors.get(0).getFieldInfoList().get(0).getFieldExcelName());
        assertEquals(ExcelFieldCheckErrorType.DATA_REPEAT, errors.get(1).getErrorType());
        assertEquals(4, (int) errors.get(1).getLineNumber());
        assertEquals(2, (int) errors.get(1).getRepeatNumber());
    }

    @Test
    public void misconfiguredClassOrSheetIsRefused() {
        // ExcelTemplate has no ExcelDataColumn annotation, so the data and header rows cannot be
        // located.
        assertRefused(ExcelExceptionType.DATA_LINE_ANNOTATION_IS_EMPTY,
                () -> util.importBookToDataList(workbook("Name"), ExcelTemplate.class));
        assertRefused(ExcelExceptionType.EXCEL_DATA_FIELD_NAME_EXIST,
                () -> util.importBookToDataList(workbook("Name"), Twice.class));
        // The bean is valid here, but the sheet itself holds the header Name twice.
        assertRefused(ExcelExceptionType.EXCEL_FIELD_NAME_EXIST,
                () -> util.importBookToDataList(workbook("Name", "Name"), Person.class));
        // Named asks for a sheet called Missing, while workbook only creates Data.
        assertRefused(ExcelExceptionType.EXCEL_SHEET_IS_EMPTY, () -> util.exportDataListToBook(
                Arrays.asList(new Named()), new SXSSFWorkbook(workbook("Name")), null));
    }

    static XSSFWorkbook workbook(String... headers) {
        XSSFWorkbook book = new XSSFWorkbook();
        row(book.createSheet("Data"), 0, headers);
        return book;
    }

    static void row(Sheet sheet, int index, String... values) {
        Row row = sheet.createRow(index);
        for (int i = 0; i < values.length; i++) {
            row.createCell(i).setCellValue(values[i]);
        }
    }

    /**
     * The streaming workbook must be written out and parsed as a normal workbook before its rows
     * can be read back.
     */
    static Workbook reopen(SXSSFWorkbook book) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * The status is fixed to DATA_REPEAT for every bean, which the first export test reads back by
     * its description.
     */
    static Person person(String name, Integer age, String city, Integer lineNumber) {
        Person person = new Person();
        person.setName(name);
        person.setAge(age);
        person.setCity(city);
        person.setStatus(ExcelFieldCheckErrorType.DATA_REPEAT);
        person.setLineNumber(lineNumber);
        return person;
    }

    private static void assertRefused(ExcelExceptionType type, org.junit.function.ThrowingRunnable call) {
        assertEquals(type, assertThrows(BusinessException.class, call).getExceptionType());
    }

    /**
     * These values match the helpers: header at row 0, data from row 1.
     */
    @ExcelDataColumn(dataNumber = 1, fieldNumber = 0)
    public static class Person extends ExcelTemplate {
        @ExcelColumn(name = "Name")
        @ExcelFieldCheck(emptyCheck = true, uniqueJoin = true)
        private String name;
        @ExcelColumn(name = "Age", dataClass = Integer.class)
        private Integer age;
        /**
         * columnNumber is what lets the first two tests find City under the header Town.
         */
        @ExcelColumn(name = "City", columnNumber = 2)
        private String city;
        @ExcelColumn(name = "Status")
        private ExcelFieldCheckErrorType status;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public ExcelFieldCheckErrorType getStatus() { return status; }
        public void setStatus(ExcelFieldCheckErrorType status) { this.status = status; }
    }

    /**
     * Inherits every column of Person, so only the sheet name differs.
     */
    @ExcelSheetName(name = "Missing")
    public static class Named extends Person {}

    @ExcelDataColumn(dataNumber = 1, fieldNumber = 0)
    public static class Twice extends ExcelTemplate {
        /**
         * Both fields map to the same column name, which import must refuse.
         */
        @ExcelColumn(name = "Name")
        private String first;
        @ExcelColumn(name = "Name")
        private String second;
    }
}
