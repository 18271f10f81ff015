/*
 * Describes one file for a file listing by its type, name, size and extension, all kept as
 * strings. The values are set once in the constructor and only read afterwards.
 */
package com.ralvovio.world.browser.Model;

public class FileManagerModel {
    private String fileExtenstion;
    private String fileSize;
    private String fileType;
    private String name;

    /**
     * The argument order is type, name, size, extension, which differs from the field order; since
     * all four are strings, swapping two of them still compiles.
     */
    public FileManagerModel(String fileType, String name, String fileSize, String fileExtenstion) {
        this.fileType = fileType;
        this.name = name;
        this.fileSize = fileSize;
        this.fileExtenstion = fileExtenstion;
    }

    public String getFileExtenstion() {
        return this.fileExtenstion;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getName() {
        return this.name;
    }
}
