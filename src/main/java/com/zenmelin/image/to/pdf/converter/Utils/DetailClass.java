package com.zenmelin.image.to.pdf.converter.Utils;

/**
 * One list row: a file's name, size text, path and creation date, with the row's view type
 * (0 a file row, 2 an ad row).
 */
public class DetailClass {
    private String name, size, filePath, creationDate;
    private int type;

    public DetailClass(String name, String size, String filePath, String creationDate, int type) {
        this.name = name;
        this.size = size;
        this.filePath = filePath;
        this.creationDate = creationDate;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getType() {
        return type;
    }
}
