/*
 * Extracts the entries of a zip archive into an output directory, streaming each file's bytes
 * through one shared 8 KB buffer. UnZipFolder walks the entries in archive order, resolves each
 * name against the output directory, skips any entry whose canonical path lands outside it,
 * creates the directories it needs and hands file contents to copy.
 */
package com.telravik.shop.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 H5 资源包
 */
public class ZIPUtility {

    /**
     * 把 zipFileName 解压到 outPathString 目录下（保留包内目录结构）
     */
    public static void UnZipFolder(String zipFileName, String outPathString) throws IOException {
        File outDir = new File(outPathString);
        // Canonical form resolves ".." and symlinks, so an entry such as "../x" compares as a path
        // outside the target directory.
        String outCanonical = outDir.getCanonicalPath();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = inZip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // 不允许解压到目标目录之外
                String canonical = file.getCanonicalPath();
                // The separator is appended before the prefix test: with target "/data/out", an
                // entry resolving to "/data/outside/a" starts with "/data/out" but not with
                // "/data/out/", so it is skipped.
                if (!canonical.equals(outCanonical) && !canonical.startsWith(
                        outCanonical.endsWith(File.separator) ? outCanonical : outCanonical + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // Files can appear before their directory entries, or with none at all, so parents
                // are created here too.
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(inZip, out, buffer);
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * On a ZipInputStream, read returns -1 at the end of the current entry, so this copies exactly
     * one entry's bytes.
     */
    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
