// Stand-in for the JieLi libraries under the Veep watch SDK (com.jieli.*): one file of the watch FAT file system.
package com.jieli.jl_fatfs.model;

public class FatFile {
    private final String path;
    private final String name;
    private final long size;

    public FatFile(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "FatFile{path=" + path + ", name=" + name + ", size=" + size + "}";
    }
}
