/*
 * Converts EnumKvd fields between EasyExcel string cells and enum constants. Writing puts the text
 * of the constant's value in the cell. Reading first matches the cell text against each constant's
 * key through parseByStringKey. If no key matches, it matches the cell text against each
 * constant's value text, so an exported sheet can be read back in. The field's declared type,
 * taken from the content property, decides which enum is searched.
 */
package io.gitee.it_fk.tool.enums;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import java.util.Objects;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 枚举与excel转换
 *
 * @ClassName EnumKvdEasyExcelConverter
 *
 */
public class EnumKvdEasyExcelConverter implements Converter<EnumKvd> {
    private static final Logger log = LoggerFactory.getLogger(EnumKvdEasyExcelConverter.class);

    @Override
    public Class supportJavaTypeKey() {
        return EnumKvd.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public EnumKvd convertToJavaData(CellData cellData, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) throws Exception {
        // The declared field type must be an enum that implements EnumKvd, or parseByStringKey
        // throws.
        Class type = contentProperty.getField().getType();
        String text = cellData.getStringValue();
        EnumKvd enumKvd = EnumKvd.parseByStringKey(text, type);
        // Example: with key 1 and value "Male", a cell of "1" matches here by key, while a cell of
        // "Male" falls through to the value search.
        if (enumKvd != null) {
            return enumKvd;
        }
        // 导出的单元格写的是value, 按key查不到时再按value的文本匹配, 导出的表格才能再导入
        return Stream.of((EnumKvd[]) type.getEnumConstants())
                .filter(e -> Objects.equals(String.valueOf(e.getValue()), text)).findFirst().orElse(null);
    }

    @Override
    public CellData convertToExcelData(EnumKvd value, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) throws Exception {
        // A null field writes an EMPTY cell; a null getValue becomes the text "null" through
        // String.valueOf.
        if (value != null) {
            return new CellData(CellDataTypeEnum.STRING, String.valueOf(value.getValue()));
        }
        return new CellData(CellDataTypeEnum.EMPTY);
    }
}
