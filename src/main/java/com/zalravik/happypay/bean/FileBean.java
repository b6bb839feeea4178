/*
 * Carries either a String or a File; each one-argument constructor fills only its own field and
 * leaves the other null, so callers must check which one is set.
 */
package com.zalravik.happypay.bean;

import java.io.File;

public class FileBean {

    public String fileStr;
    public File file;

    public FileBean() {
    }

    public FileBean(String fileStr) {
        this.fileStr = fileStr;
    }

    public FileBean(File file) {
        this.file = file;
    }
}
