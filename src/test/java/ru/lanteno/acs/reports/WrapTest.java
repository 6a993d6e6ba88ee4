/*
 * Runs Wrap.generateExcel and reads the test.xlsx it leaves in the working directory, checking two
 * cells of Sheet1.
 */
package ru.lanteno.acs.reports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * Job R1: the wrap workbook template is filled into test.xlsx in the working directory.
 */
public class WrapTest {

  @Test
  public void fillsTheTemplateIntoTestXlsx() throws Exception {
    File out = new File("test.xlsx");
    // Deleting first keeps a stale file from passing the test.
    out.delete();
    new Wrap().generateExcel();
    FileInputStream in = new FileInputStream(out);
    try {
      Sheet sh = new XSSFWorkbook(in).getSheet("Sheet1");
      // Rows 1 and 30 of the third column must hold exactly 1001 and 1030.
      assertEquals(1001, sh.getRow(1).getCell(2).getNumericCellValue(), 0);
      assertEquals(1030, sh.getRow(30).getCell(2).getNumericCellValue(), 0);
    } finally {
      in.close();
      out.delete();
    }
  }
}
