/*
 * Copies data onto local storage from three sources: a zip archive, the app's assets and another
 * folder. Most routines create missing target folders first and replace files already at the
 * target, streaming bytes through a small fixed buffer. Errors are logged or printed, not thrown.
 * unzip and copyAsset report success as a boolean; CopyAssets, copyFile and copyFolder return
 * nothing.
 */
package com.taldario.androidegret;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具函数
 */
public class FileUtil {
    /**
     * Unzip data.zip to internal storage.
     *
     * @param zipfilePath String the data.zip location
     * @param unzipfilePath String the target location
     * @return true only when every entry was extracted
     */
    public static boolean unzip(String zipfilePath, String unzipfilePath) {
        // Creates the target folder first; a failure here is only printed.
        dirChecker(unzipfilePath);
        try (FileInputStream inputStream = new FileInputStream(zipfilePath);
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {

            File baseDir = new File(unzipfilePath + "/");
            ZipEntry zipEntry = null;
            byte[] data = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + zipEntry.getName());
                // Drops any entry whose name contains .DS_Store anywhere in its path.
                if (zipEntry.getName().contains(".DS_Store"))continue;
                // Canonical paths resolve segments like "..", so an entry named "../x", which
                // would land beside the target folder, is logged and skipped.
                if (!isInsideDir(baseDir, new File(unzipfilePath+"/"+zipEntry.getName()))) {
                    Log.w("Decompress", "Skipping entry outside target dir: " + zipEntry.getName());
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    dirChecker(unzipfilePath+"/"+zipEntry.getName());
                } else {
                    File f = new File(unzipfilePath+"/"+zipEntry.getName());
                    // An existing file is removed first so the new content fully replaces it.
                    if(f.exists()) f.delete();
                    // A zip may hold a file without an entry for its folder.
                    dirChecker(f.getParent());

                    int temp = 0;
                    // The streams are closed whether or not the copy fails. Any failure stops the
                    // whole loop and unzip returns false; files already written stay in place.
                    try (FileOutputStream fos = new FileOutputStream(f);
                         BufferedOutputStream dest = new BufferedOutputStream(fos)) {
                        // read on the ZipInputStream returns -1 at the end of the current entry,
                        // not of the whole archive, so this loop copies exactly one entry.
                        while ((temp = zipInputStream.read(data)) != -1) {
                            dest.write(data, 0, temp);
                        }
                    }
                    zipInputStream.closeEntry();
                }
            }
            // Skipped .DS_Store and out-of-target entries do not change this result.
            return true;
        } catch(Exception e) {
            // Any exception ends here, including one from a missing or unreadable zip.
            Log.e("Decompress", "unzip", e);
            return false;
        }
    }

    /**
     * True when target is base itself or lies below it, comparing canonical paths.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) return true;
        // The trailing separator keeps sibling folders with a shared prefix out: with base
        // /data/game, /data/gamex/a does not start with /data/game/ and is rejected.
        if (!basePath.endsWith(File.separator)) basePath += File.separator;
        return targetPath.startsWith(basePath);
    }

    public static void dirChecker(String dir) {
        File f = new File(dir);
        if(!f.exists()) {
            // A failed mkdirs is only printed; callers carry on regardless.
            if(!f.mkdirs()) {
                System.out.println("can not create dir:" + dir);
            }
        }
    }

    public static boolean copyAsset(Context ctx, String assetPath, String localPath){
        Log.d("copyAsset", assetPath+","+localPath);
        dirChecker(localPath);
        boolean res = false;
        try {
            InputStream in = ctx.getAssets().open(assetPath);
            // The local file keeps only the last path segment of the asset name, e.g.
            // "img/ui/a.png" becomes localPath/a.png.
            String[] strs = assetPath.split("/");
            String fileName = strs[strs.length-1];

            File f = new File(localPath, fileName);
            if (f.exists()) f.delete();

            FileOutputStream out = new FileOutputStream(f);

            BufferedOutputStream bos = new BufferedOutputStream(out);
            byte[] buffer = new byte[1024];
            int n = 0;
            while((n = in.read(buffer)) != -1)
            {
                bos.write(buffer, 0, n);
            }
            // Closing the buffered stream first flushes its remaining bytes into out. res becomes
            // true only after every read, write and close succeeds.
            bos.close();
            in.close();
            out.close();
            res = true;
        }catch (IOException e){
            e.printStackTrace();
        }
        return res;
    }
    public static void CopyAssets(Context context,String assetDir, String dir) {
        Log.d("CopyAssets",assetDir+","+dir);
        String[] files;
        try {
            // If the asset folder can't be listed, the method returns before creating anything.
            files = context.getResources().getAssets().list(assetDir);
        } catch (IOException e) {
            return;
        }
        File mWorkingPath = new File(dir);
        //if this directory does not exists, make one.
        if (!mWorkingPath.exists()) {
            mWorkingPath.mkdirs();
        }

        for (int i = 0; i < files.length; i++) {
            try {
                String fileName = files[i];
                //we make sure file name not contains '.' to be a folder.
                if (fileName.contains(".")) {
                    File outFile = new File(mWorkingPath, fileName);
                    if(outFile.exists()) outFile.delete();
                    InputStream in = null;
                    if (0 != assetDir.length())
                        in = context.getAssets().open(assetDir + "/" + fileName);
                    else
                        in = context.getAssets().open(fileName);

                    OutputStream out = new FileOutputStream(outFile);

                    //Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    while ((len = in.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.close();
                    in.close();
                    out.close();
                }
                else {
                    if (0 == assetDir.length())
                        CopyAssets(context, fileName, dir + fileName);
                    else
                        CopyAssets(context, assetDir + "/" + fileName, dir + "/" + fileName);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * If the source file is missing, nothing happens. Both streams are closed, and the running
     * byte count is printed after every chunk.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1444-byte chunks. newPath is overwritten, and its parent folder
                    // must already exist.
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    //复制文件夹
    public static void copyFolder(String oldPath, String newPath) {

        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File a=new File(oldPath);
            // list() returns null when oldPath is not a readable folder; the loop then throws and
            // the catch below prints the error.
            String[] file=a.list();
            File temp=null;
            for (int i = 0; i < file.length; i++) {
                // A separator is added between oldPath and the child name only when oldPath
                // doesn't already end with one.
                if(oldPath.endsWith(File.separator)){
                    temp=new File(oldPath+file[i]);
                }
                else{
                    temp=new File(oldPath+File.separator+file[i]);
                }

                // Files go straight into newPath under the same name; an existing file there is
                // overwritten.
                if(temp.isFile()){
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(newPath + "/" +
                            temp.getName());
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ( (len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if(temp.isDirectory()){//如果是子文件夹
                    // Each subfolder is copied by its own call, which catches its own errors, so a
                    // failing subfolder doesn't stop its siblings; a failing file copy above ends
                    // this folder's loop.
                    copyFolder(oldPath+"/"+file[i],newPath+"/"+file[i]);
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        }

    }
}
