/*
 * Groups photos under a folder name and path with a selection flag; only the implicit no-argument
 * constructor exists, so every field starts null or false.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {
    private String name;//图片文件夹名
    private String dirPath;//该文件夹路径
    private List<Photo> photoList;//图片列表
    private boolean isSelected;
    public String getDirPath() {
        return dirPath;
    }

    /**
     * Returns the stored list itself, so adding to it changes this folder's contents; it is null
     * before setPhotoList runs.
     */
    public List<Photo> getPhotoList() {
        return photoList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getName() {
        return name;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
