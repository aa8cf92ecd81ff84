package com.zenmelin.image.to.pdf.converter.Utils;

/**
 * One row of a converted-PDF list; it holds the same as DetailClass.
 */
public class CompressfileDetailsClass extends DetailClass {
    public CompressfileDetailsClass(String name, String size, String filePath, String creationDate, int type) {
        super(name, size, filePath, creationDate, type);
    }
}
