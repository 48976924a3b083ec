/*
 * Gathers Android file-system helpers: unpacking zip archives from assets or disk, copying files,
 * directories and asset folders, recursive deletion, saving bitmaps, and building the app's
 * per-app and per-user directory paths. Asset extraction and asset copying are made idempotent by
 * writing an empty marker file after success and checking for it on the next call, which returns
 * EXECUTE_RESULT_HAS_FINISHED instead of redoing the work. The user-specific path getters all read
 * one static field that createUserRootDirectory sets, so that call must come first in each
 * process. Avatar file names are derived from a digit string through fixed lookup tables plus a
 * suffix chosen by image type.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.config.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * the class is about file operation
 */
public class FileUtil {
    /**
     * Ordinals of the image types, matched against the ImgType argument of getImageName;
     * reordering the enum constants changes these values.
     */
    public static final int INDEX_SMALL = Constants.ImageType.SMALL.ordinal();
    public static final int INDEX_LARGE = Constants.ImageType.LARGE.ordinal();
    public static final int INDEX_DETAIL = Constants.ImageType.DETAIL.ordinal();
    public static final int INDEX_BACKGROUND = Constants.ImageType.BACKGROUND.ordinal();

    /**
     * Name of the empty marker file that copyAssetSource creates in its target directory once
     * every asset has been copied.
     */
    public static final String FLAG_FILE_NAME = "default.succeed";
    public static final String FLAG_EXTRA_FILE_NAME = "extra.succeed";

    /**
     * Subdirectory names under the private app directory returned by getDir, or under the user
     * root for archives, audio and behavior.
     */
    public static final String APP_DIRECTORY_ROOT = "dfh";
    public static final String APP_DIRECTORY_ARCHIVES = "archives";
    public static final String APP_DIRECTORY_DOWNLOAD = "download";
    public static final String APP_DIRECTORY_AUDIO = "audio";
    public static final String APP_DIRECTORY_BEHAVIOR = "behavior";
    public static final String APP_DIRECTORY_MODEL = "model";

    /**
     * Status codes returned by extractZipFromAssets and copyAssetSource; HAS_FINISHED means a
     * marker file showed the work was already done and nothing was touched.
     */
    public static final int EXECUTE_RESULT_FAILURE = 1;
    public static final int EXECUTE_RESULT_SUCCESS = 0;
    public static final int EXECUTE_RESULT_HAS_FINISHED = 2;

    private static final String SUFFIX_CATSMALL = "-smallicon";
    private static final String SUFFIX_CATBIG = "-largeicon";
    private static final String SUFFIX_DETAIL = "";
    private static final String SUFFIX_BACKGROUND = "_background";
    private static final String JPG_IMAGE_EXTENSION = ".jpg";

    private static final String TAG = "FileUtil";
    /**
     * Copy buffers hold at most 4096 bytes; the 10-byte minimum is used when a source reports a
     * size of zero.
     */
    private static final int MAX_BUFFER_SIZE = 4 * 1024;
    private static final int MIN_BUFFER_SIZE = 10;

    /**
     * Set only by createUserRootDirectory and read by getUserRootDirectory; it stays null until
     * that call, and every user-scoped path built before then starts with "null".
     */
    private static String sUserRootDirectoryPath = null;
    
    /**
     * Evaluated once when the class loads, so it keeps the external storage path seen at that
     * moment.
     */
    private static final String DOWNLOAD_DIR_DEFAULT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/goutong/download";

    /**
     * extract zip file contents
     *
     * @param context
     * @param targetPath   target path
     * @param zipFileName  zip file path (relative path)
     * @param flagFileName
     * @return
     */
    public static int extractZipFromAssets(Context context, String targetPath, String zipFileName, String flagFileName) {
        Log.d(TAG, "unzip into [" + targetPath + "]");
        // A missing marker name is treated as a programming error and thrown, not returned as a
        // failure code.
        if (TextUtils.isEmpty(flagFileName)) {
            throw new RuntimeException("flag file name null ! ");
        }
        File targetFile = new File(targetPath);
        int result = EXECUTE_RESULT_FAILURE;
        // mkdir creates only the last path element, so the parent of targetPath must already
        // exist; unZipInputStream later creates nested entry directories itself.
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            targetFile.mkdir();
        }

        // The marker is looked up in the model directory, not in targetPath, so deleting the
        // extracted files alone does not cause a re-extraction; getModelDirectory already ends
        // with a separator.
        File flagFile = new File(getModelDirectory(context) + flagFileName);
        if (flagFile != null && flagFile.exists()) {
            Log.i(TAG, zipFileName + " already has been extracted.");
            result = EXECUTE_RESULT_HAS_FINISHED;
        } else {
            boolean hasUnZipped = false;
            InputStream assetsStream = null;
            ZipInputStream zipInputStream = null;
            try {
                // zipFileName is a path relative to the assets root; if it cannot be opened the
                // IOException is caught, hasUnZipped stays false and the result is FAILURE.
                assetsStream = context.getAssets().open(zipFileName);
                zipInputStream = new ZipInputStream(assetsStream);
                hasUnZipped = unZipInputStream(targetPath, zipInputStream);
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException exception) {
                        Log.e(TAG, "Close ZipInputStream exception:" + exception);
                    }
                }
                if (assetsStream != null) {
                    try {
                        assetsStream.close();
                    } catch (IOException exception) {
                        Log.e(TAG, "Close ZipInputStream exception:" + exception);
                    }
                }

            }

            // The marker is written only after every entry was extracted, so an interrupted or
            // rejected archive is retried on the next call.
            if (hasUnZipped) {
                try {
                    // If the marker cannot be created the extracted files stay in place but the
                    // result remains FAILURE.
                    flagFile.createNewFile();
                    Log.i(TAG, zipFileName + " already extract successful.");
                    result = EXECUTE_RESULT_SUCCESS;
                } catch (IOException exception) {
                    Log.e(TAG, "decompress file exception ", exception);
                }
            }
        }
        // Returns 0 when extracted now, 2 when the marker already existed, and 1 for any failure.
        return result;
    }

    /**
     * extract zip file to target path
     *
     * @param targetPath  target path(absolute path )
     * @param zipFilePath zip file path ( absolute path )
     * @return true if has been extracted successful
     */
    public static boolean unZip(String targetPath, String zipFilePath) {

        Log.d(TAG, "unzip into [" + targetPath + "]");
        Log.d(TAG, "unzip src [" + zipFilePath + "]");

        // Like extractZipFromAssets, only the last directory level is created here, and no marker
        // file is involved, so each call extracts again and overwrites files of the same name.
        File targetFile = new File(targetPath);

        boolean hasUnZipped = false;
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            targetFile.mkdir();
        }

        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        // Only opening the file can throw here; read errors during extraction are caught inside
        // unZipInputStream and reported through its false return.
        try {
            fileInputStream = new FileInputStream(zipFilePath);

            zipInputStream = new ZipInputStream(fileInputStream);

            // extract contents
            hasUnZipped = unZipInputStream(targetPath, zipInputStream);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException s) {
                    Log.e(TAG, "Close ZipInputStream exception:" + s);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException exception) {
                    Log.e(TAG, "Close ZipInputStream exception:" + exception);
                }
            }
        }
        return hasUnZipped;
    }

    /**
     * extract contents of zip file
     *
     * @param targetPath    target path
     * @param zipInputStream zip stream
     * @return true if all entries have been extracted
     */
    private static boolean unZipInputStream(String targetPath, ZipInputStream zipInputStream) {

        // doOutput marks that an entry's output stream is open, so the finally block closes it if
        // reading or writing failed partway through an entry.
        boolean doOutput = false;
        boolean hasUnZipped = false;
        FileOutputStream fileOutputStream = null;
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            // The target is resolved to its canonical form once so each entry path can be compared
            // against it after "..", "." and symbolic links are resolved.
            String canonicalTarget = new File(targetPath).getCanonicalPath();
            // Appending the separator makes the prefix test match whole directory names: with
            // target /a/b, an entry resolving to /a/bc fails the check while /a/b/c passes.
            String targetPrefix = canonicalTarget.endsWith(File.separator)
                    ? canonicalTarget : canonicalTarget + File.separator;
            zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                // Entry names are joined with the uncanonicalized target path; only the
                // containment check uses canonical forms.
                File fl = new File(targetPath + File.separator + zipEntry.getName());
                String canonicalEntry = fl.getCanonicalPath();
                // An entry such as "../x" resolves outside the target, throws, is caught below and
                // makes the method return false; entries written before it stay on disk.
                if (!canonicalEntry.equals(canonicalTarget) && !canonicalEntry.startsWith(targetPrefix)) {
                    throw new IOException("zip entry is outside of the target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    Log.d(TAG, "======> extract sub directory: " + zipEntry.getName());
                    fl.mkdirs();
                } else {
                    Log.d(TAG, "------>extract file: " + zipEntry.getName());
                    // Creating the parents here lets archives that list files without separate
                    // directory entries still extract into nested folders.
                    fl.getParentFile().mkdirs();
                    fl.createNewFile();
                    fileOutputStream = new FileOutputStream(fl);
                    doOutput = true;
                    // The inner loop reads only the current entry's data; ZipInputStream returns
                    // end of data at the entry boundary, and getNextEntry then moves on.
                    int len = 0;
                    // write to target file
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    // The stream is closed and cleared per entry so one file handle is open at a
                    // time and the finally block does not close it twice.
                    fileOutputStream.close();
                    fileOutputStream = null;
                    doOutput = false;
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            // Reached only when every entry was processed without an IOException; an archive with
            // no entries also yields true.
            hasUnZipped = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (doOutput && fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception accept) {
                    Log.e(TAG, "An error occured while extract zip file ", accept);
                }
            }
        }
        return hasUnZipped;
    }

    /**
     * copy file to target path
     *
     * @param sourceFile
     * @param targetFile
     * @return
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // A missing source returns false before any target directory is created.
        if (!sourceFile.exists()) {
            Log.w(TAG, "source file is not exists");
            return false;
        }
        Log.d(TAG, "preapare to copy file");
        // Creates all missing parent directories of the target; an existing target file is
        // overwritten from its start.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            fileInputStream = new FileInputStream(sourceFile);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            fileOutputStream = new FileOutputStream(targetFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            // calculate the max buffer the array can hold
            byte[] dataBuffer;
            // Sizes the buffer to the file: 1000 bytes gets a 1000-byte buffer, 10000 gets 4096,
            // and 0 gets 10; a length above Integer.MAX_VALUE wraps when cast and can also fall to
            // the 10-byte case.
            int fileSize = (int) sourceFile.length();
            Log.d(TAG, "fileSize : " + fileSize);
            if (fileSize < MAX_BUFFER_SIZE && fileSize != 0) {
                dataBuffer = new byte[fileSize];
            } else if (fileSize >= MAX_BUFFER_SIZE) {
                dataBuffer = new byte[MAX_BUFFER_SIZE];
            } else {
                dataBuffer = new byte[MIN_BUFFER_SIZE];
            }
            Log.d(TAG, "copy file data start");
            int length = 0;
            // write bytes to target file
            while ((length = bufferedInputStream.read(dataBuffer)) > 0) {

                // The loop runs until end of stream, so the buffer size affects only the number of
                // reads, never how many bytes are copied.
                bufferedOutputStream.write(dataBuffer, 0, length);
            }
            bufferedOutputStream.flush();
            Log.d(TAG, "the file has been copid successful");
            // True is returned only after the final flush succeeded; the finally block still
            // closes every stream before the method exits.
            return true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "An error ocurred when copy file" + e);
        } catch (IOException ex) {
            Log.e(TAG, "An error ocurred when copy file" + ex);
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, "An error ocurred when copy file" + ex);
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, "An error ocurred when copy file" + ex);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, "An error ocurred when copy file" + ex);
                }
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, "An error ocurred when copy file" + ex);
                }
            }
        }
        return false;
    }

    /**
     * 利用递归方式将源文件夹内的内容拷贝到目标文件夹中
     *
     * @param sourceDir 源文件夹
     * @param targetDir 目标文件夹
     */
    public static boolean copyDirectory(String sourceDir, String targetDir) {
        // 新建目标目录
        (new File(targetDir)).mkdirs();
        // 获取源文件夹当前下的文件或目录
        File[] file = (new File(sourceDir)).listFiles();
        // listFiles gives null when the source does not exist or is not a directory; the target
        // directory has already been created by then.
        if (file == null) {
            Log.e(TAG, "copyDirectory file is null");
            return false;
        }
        Log.d(TAG, "copy directory data start");
        // Entries are copied depth-first, and the first failing file or subdirectory stops the
        // whole copy with false, leaving whatever was copied so far in place.
        for (int i = 0; i < file.length; i++) {
            if (file[i].isFile()) {
                // 源文件copy
                File sourceFile = file[i];
                // 目标文件
                File targetFile = new File(new File(targetDir).getAbsolutePath() + File.separator + file[i].getName());
                Log.d(TAG, "copy file in directory");
                // Files go through copyFile, which also recreates the target's parent directories.
                if (!copyFile(sourceFile, targetFile)) {
                    Log.d(TAG, "copy file in directory failure");
                    return false;
                }
            }
            Log.d(TAG, "copy sub directory start");
            // Subdirectories recurse with paths built from the original strings, so relative
            // inputs stay relative at every level.
            if (file[i].isDirectory()) {
                String dir1 = sourceDir + File.separator + file[i].getName();
                String dir2 = targetDir + File.separator + file[i].getName();
                if (!copyDirectory(dir1, dir2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * copy the files in the asset folder to the target folder
     *
     * @param context
     * @param assetFolderName asset folder name
     * @param targetDir       target folder path
     */
    public static int copyAssetSource(Context context, String assetFolderName, String targetDir) {
        // dest absolute path
        String destAbsPath = targetDir + File.separator + FLAG_FILE_NAME;

        File desFile = new File(destAbsPath);
        int hasCopied = EXECUTE_RESULT_SUCCESS;
        // The marker file in targetDir stands for a complete earlier copy; while it exists no
        // asset is read or written.
        if (new File(destAbsPath).exists()) {
            Log.d(TAG, "the file has been copied yet");
            hasCopied = EXECUTE_RESULT_HAS_FINISHED;
        } else {
            AssetManager assetManager = context.getAssets();
            String[] filesArray;
            try {
                filesArray = assetManager.list(assetFolderName);
            } catch (IOException exception) {
                Log.e(TAG, "An error occurred while getting asset file list", exception);
                return EXECUTE_RESULT_FAILURE;
            }
            // A null listing returns SUCCESS without creating the marker, so the next call tries
            // again.
            if (filesArray == null) {
                Log.w(TAG, "The files in assets folder " + assetFolderName + "is null");
                return hasCopied;
            }
            // Must be given a targetDir that ends with a separator, because copyAssetsFile joins
            // it to each file name directly, while the marker path above inserts its own
            // separator.
            boolean copyResult = copyAssetsFile(assetFolderName, targetDir, assetManager, filesArray);

            // Only a fully successful copy followed by a created marker returns SUCCESS; any other
            // path falls through to FAILURE.
            if (copyResult) {
                // create flag file
                try {
                    desFile.createNewFile();
                    return hasCopied;
                } catch (IOException exception) {
                    Log.e(TAG, "create flag file failed while copy assets file finished");
                }
            }
            hasCopied = EXECUTE_RESULT_FAILURE;
        }

        return hasCopied;
    }

    /**
     * copy files in assets
     *
     * @param assetPath   assets folder path
     * @param targetDir   the destDir will store located
     * @param assetManager
     * @param filesArray  the files in assets folder
     * @return
     */
    private static boolean copyAssetsFile(String assetPath, String targetDir, AssetManager assetManager, String[] filesArray) {
        // One failing file marks the result false but the loop continues with the remaining names,
        // unlike copyDirectory which stops at the first failure.
        boolean copySuccess = true;
        for (int i = 0; i < filesArray.length; i++) {
            String fileName = filesArray[i];
            InputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            FileOutputStream fileOutputStream = null;

            // targetDir and the file name are concatenated without a separator, so the files land
            // inside targetDir only when it ends with one.
            String stransferfile = targetDir + fileName;
            File paseFile = new File(stransferfile);

            // Files that already exist are skipped, so a rerun after a partial failure copies only
            // the names not yet present.
            if (paseFile.exists()) {
                Log.d(TAG, "the file " + fileName + " has already existed");
                continue;
            }
            Log.d(TAG, "copy file " + fileName + " from assetPath --> " + assetPath + " to " + targetDir);

            try {
                // Asset paths are formed as folder, separator, name; ACCESS_STREAMING opens the
                // asset for sequential reading, which is all this loop needs.
                inputStream = assetManager.open(assetPath + File.separator + fileName, AssetManager.ACCESS_STREAMING);
                bufferedInputStream = new BufferedInputStream(inputStream);
                // The target directory is created lazily on the first file actually copied, so an
                // asset folder whose files all exist creates nothing.
                if (!new File(targetDir).exists()) {
                    Log.d(TAG, "targetDir is not exists create dir: " + targetDir);
                    new File(targetDir).mkdirs();
                }
                fileOutputStream = new FileOutputStream(targetDir + fileName);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // available() on the fresh asset stream only chooses the buffer size by the same
                // rules as copyFile; the read loop still copies until end of stream.
                int fileSize = inputStream.available();
                Log.d(TAG, fileName + " size is : " + fileSize);
                byte[] dataBuffer;
                if (fileSize < MAX_BUFFER_SIZE && fileSize != 0) {
                    dataBuffer = new byte[fileSize];
                } else if (fileSize >= MAX_BUFFER_SIZE) {
                    dataBuffer = new byte[MAX_BUFFER_SIZE];
                } else {
                    dataBuffer = new byte[MIN_BUFFER_SIZE];
                }

                int length = 0;
                while ((length = bufferedInputStream.read(dataBuffer)) > 0) {
                    bufferedOutputStream.write(dataBuffer, 0, length);
                }
                bufferedOutputStream.flush();
                Log.d(TAG, "the file " + fileName + "has been copid successful \n");
            } catch (FileNotFoundException ex) {
                Log.e(TAG, "An error ocurred when copy file " + fileName, ex);
                copySuccess = false;
            } catch (IOException ex) {
                Log.e(TAG, "An error ocurred when copy file" + fileName, ex);
                copySuccess = false;
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "An error ocurred when copy file " + fileName, e);
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "An error ocurred when copy file" + fileName, e);
                    }
                }

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "An error ocurred when copy file" + fileName, e);
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "An error ocurred when copy file" + fileName, e);
                    }
                }
            }
        }
        return copySuccess;
    }

    /**
     * 删除一个文件
     *
     * @param sourcePath 要删除的文件夹的所在位置
     */
    public static boolean deleteFile(String sourcePath) {
        // Deletes a file, or a directory with all its contents depth-first, and reports false at
        // the first item that cannot be removed.
        File file = new File(sourcePath);
        Log.d(TAG, "delete file begin");
        // A path that is not a directory is deleted directly; a path that does not exist also
        // lands here and returns false, unlike deleteFileOrDir.
        if (!file.isDirectory() && !file.delete()) {
            Log.d(TAG, "deleteFile fail path " + file.getAbsolutePath());
            return false;
        } else if (file.isDirectory()) {
            String[] filelist = file.list();
            // list gives null when the directory cannot be read, which aborts the deletion before
            // anything is removed.
            if (filelist == null) {
                Log.d(TAG, "deleteFile filelist is null");
                return false;
            }
            // Children are removed before their parent because delete fails on a non-empty
            // directory; a failure partway leaves earlier children already deleted.
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(sourcePath + File.separator + filelist[i]);
                if (!delfile.isDirectory()) {
                    if (!delfile.delete()) {
                        Log.d(TAG, "deleteFile fail path " + delfile.getAbsolutePath());
                        return false;
                    }
                    Log.d(TAG, delfile.getAbsolutePath() + "delete success");
                } else if (delfile.isDirectory()) {
                    Log.d(TAG, "delete sub directory begin");
                    String deletePath = sourcePath + File.separator + filelist[i];
                    if (!deleteFile(deletePath)) {
                        Log.d(TAG, "deleteFile fail path " + deletePath);
                        return false;
                    }
                }
            }
            // The directory itself is removed last, once it is empty.
            if (!file.delete()) {
                Log.d(TAG, "deleteFile fail " + file.getAbsolutePath());
                return false;
            }
        }
        Log.d(TAG, "deleteFile success");
        return true;
    }


    /**
     * 删除一个文件(或目录)
     *
     * @param path 要删除的文件夹的所在位置
     */
    public static boolean deleteFileOrDir(File path) {
        // A null argument is the only case reported as failure before any file-system access.
        if (path == null) {
            return false;
        }

        // 删除不存在的文件也返回成功
        if (!path.exists()) {
            // A missing path counts as already deleted, so repeated calls keep returning true.
            return true;
        }

        // 递归删除目录
        File[] childFiles = path.listFiles();
        // listFiles is null for a plain file, so files skip the loop and go straight to delete;
        // directories are emptied depth-first first.
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                if (!deleteFileOrDir(childFiles[i])) {
                    return false;
                }
            }
        }

        // 删除目录
        if (path.delete()) {
            Log.d(TAG, "Delete file: " + path.toString());
            return true;
        }
        return false;
    }

    /**
     * 删除一个文件夹内的所有文件(或目录)
     *
     * @param path 要删除的文件夹的所在位置
     */
    public static boolean deleteAllFileInDir(String path) {
        // Removes the directory's contents but keeps the directory itself; a missing directory
        // counts as success.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);

        // 文件夹不存在也返回成功
        if (!file.exists()) {
            return true;
        }

        // If path names a plain file, listFiles is null and the method returns true without
        // deleting anything.
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                if (!deleteFileOrDir(childFiles[i])) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 删除一个文件夹内所有包含该字符串的文件(或目录)
     *
     * @param path 要删除的文件夹的所在位置
     */
    public static boolean deleteAllFileContains(CharSequence s, String path) {
        // Only direct children of path are matched; deeper entries are removed only when they sit
        // inside a matched child directory.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);

        // 文件夹不存在也返回成功
        if (!file.exists()) {
            return true;
        }

        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                // The name test comes first, so children whose names do not contain s are never
                // passed to deleteFileOrDir; the match is case-sensitive.
                if (childFiles[i].getName().contains(s) && !deleteFileOrDir(childFiles[i])) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the external storage root when its state is mounted and a fixed sdcard path
     * otherwise; unlike hasSdCard, the state is compared ignoring case.
     */
    public static String getExternalStorageDir() {
        String status = Environment.getExternalStorageState();
        if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "/mnt/sdcard";
    }

    /**
     * save bitmap as the given file name
     *
     * @param fileName
     * @param mBitmap
     * @return path of file
     */
    public static String saveBitmapAsJpg(String fileName, Bitmap mBitmap) {
        // Images always go to the good/savePic folder under the storage root from
        // getExternalStorageDir, which is created on first use.
        String savePath = "";
        String filePath = getExternalStorageDir();
        savePath = filePath + "/good" + "/savePic" + "/";
        File fileSaveD = new File(savePath);
        File myCaptureFile = null;
        if (!fileSaveD.exists()) {
            fileSaveD.mkdirs();
        }
        myCaptureFile = new File(fileSaveD, fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Encodes as JPEG at quality 80; fileName is used exactly as given, so the caller
            // supplies any extension.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e(TAG, "Can't save the bitmap to " + fileName);
            return null;
        }
        // Returns the absolute path of the written file, or null if the file could not be opened
        // or written.
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * Reads the asset named emoji as UTF-8 text and returns one list element per line, with line
     * terminators removed.
     */
    public static List<String> getEmojiFile(Context context) {
        try {
            List<String> list = new ArrayList<String>();
            InputStream in = context.getResources().getAssets()
                    .open("emoji");
            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed open or read returns null rather than an empty or partial list.
            return null;
        }
    }

    /**
     * Returns -1 for a null or empty path, 0 when the file cannot be opened or read, and otherwise
     * the byte count from available() on a newly opened stream, which fits an int.
     */
    public static int getFileSize(String path) {
        if(TextUtils.isEmpty(path)) return -1;
        int size = 0;
        File f = new File(path);
        FileInputStream fs = null;
        if (f != null) {
            try {
                fs = new FileInputStream(f);
                size = fs.available();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "an error occurred while getting file size ", e);
            } catch (IOException e) {
                Log.e(TAG, "an error occurred while getting file size ", e);
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Builds the avatar file name from the digit string and the image type; a type matching none
     * of the four ordinals yields null.
     */
    public static String getImageName(String mobile, int ImgType) {
        String headphone = getHeadPhoneName(mobile);
        String filename = null;

        if (headphone != null) {
            if (ImgType == INDEX_SMALL) {
                filename = headphone + SUFFIX_CATSMALL + JPG_IMAGE_EXTENSION;
            } else if (ImgType == INDEX_LARGE) {
                filename = headphone + SUFFIX_CATBIG + JPG_IMAGE_EXTENSION;
            } else if (ImgType == INDEX_DETAIL) {
                filename = headphone + SUFFIX_DETAIL + JPG_IMAGE_EXTENSION;
            } else if (ImgType == INDEX_BACKGROUND) {
                filename = headphone + SUFFIX_BACKGROUND + JPG_IMAGE_EXTENSION;
            }
        }

        return filename;
    }

    /**
     * 获取头像文件名
     *
     * @param mobileNum 手机号
     * @return 字符串
     */
    public static String getHeadPhoneName(String mobileNum) {
        // 文件名头像转换
        String imagename = null;
        // Each digit of the input indexes one of three ten-entry tables, producing three strings
        // as long as the input, which are then joined.
        String[] a = new String[]{"b", "3", "i", "j", "m", "q", "8", "u", "x",
                "2"};
        String numa = getSwapStr(mobileNum, a);
        String[] b = new String[]{"9", "d", "g", "k", "o", "0", "s", "v", "4",
                "y"};
        String numb = getSwapStr(mobileNum, b);
        String[] c = new String[]{"a", "e", "h", "l", "7", "p", "t", "6", "w",
                "z"};
        String numc = getSwapStr(mobileNum, c);
        String imageMobileName = numa + numb + numc;
        // Drops the first character and the last two of the joined string and prefixes "co": 11
        // digits give 33 characters, the substring keeps 30, and the result has 32; an empty input
        // throws because the end index becomes negative.
        imagename = "co"
                + imageMobileName.substring(1, imageMobileName.length() - 2);
        return imagename;
    }

    /**
     * Maps each character to str[c - '0'], since 48 is the code of '0'; the input must hold only
     * digits, otherwise the index falls outside the ten entries and throws.
     */
    private static String getSwapStr(String source, String[] str) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            result.append(str[(source.charAt(i) - 48)]);
        }

        return result.toString();
    }

    /**
     * Joins the photo download directory, which ends with a separator, with the avatar name; for
     * an unmatched image type the name is null and the string ends in "null".
     */
    public static String getLocalAvatarPath(Context mContext, String mobile, int imgType) {
        return getDownloadPhotoDirectory(mContext) + getImageName(mobile, imgType);
    }

    /**
     * App-wide paths come from the private directory that getDir returns, and each getter here
     * ends with a separator so file names can be appended directly.
     */
    public static String getModelDirectory(Context context) {
        return getAppRootDirectory(context) + File.separator +
                APP_DIRECTORY_MODEL + File.separator;
    }

    public static String getDownloadDirectory(Context context) {
        return getAppRootDirectory(context) + File.separator +
                APP_DIRECTORY_DOWNLOAD + File.separator;
    }

    public static String getDownloadPhotoDirectory(Context context) {
        return getAppRootDirectory(context) + File.separator +
                APP_DIRECTORY_DOWNLOAD + File.separator + "photo" + File.separator;
    }

    public static String getDownloadFileDirectory(Context context) {
        return getAppRootDirectory(context) + File.separator +
                APP_DIRECTORY_DOWNLOAD + File.separator + "file" + File.separator;
    }

    /**
     * Same folder as getDownloadFileDirectory but without the trailing separator, for callers that
     * add their own.
     */
    public static String getDownloadFileDirectory1(Context context) {
        return getAppRootDirectory(context) + File.separator +
                APP_DIRECTORY_DOWNLOAD + File.separator + "file";
    }

    public static String getUserDownloadDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator +
                APP_DIRECTORY_DOWNLOAD + File.separator;
    }

    public static String getArchivesDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator +
                APP_DIRECTORY_ARCHIVES + File.separator;
    }

    /**
     * getDir creates the directory if needed and returns it, so paths built on this root always
     * have an existing base.
     */
    public static String getAppRootDirectory(Context context) {
        return context.getDir(APP_DIRECTORY_ROOT, Context.MODE_PRIVATE).getPath();
    }

    /**
     * Returns the value stored by the last createUserRootDirectory call, ignoring context; it is
     * null before the first call in the process.
     */
    public static String getUserRootDirectory(Context context) {
        return sUserRootDirectoryPath;
    }

    public static String getDatabasePath(Context context, String dbName) {
        return context.getDatabasePath(dbName).getPath();
    }

    /**
     * Stores the user root in the static field before creating it, so later user-scoped getters
     * see the new path even if mkdirs fails; calling it again with another name switches every
     * such path to that user.
     */
    public static String createUserRootDirectory(Context context, String userName) {
        sUserRootDirectoryPath = getAppRootDirectory(context) + File.separator +
                userName;
        File file = new File(sUserRootDirectoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return sUserRootDirectoryPath;
    }

    public static String getBehaviorDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator + APP_DIRECTORY_BEHAVIOR +
                File.separator;
    }

    public static String getAudioDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator + APP_DIRECTORY_AUDIO +
                File.separator;
    }

    /**
     * 判断zip是否正确
     *
     * @return true:zip正确  false:zip有误  
     */
    public static boolean isZipValid(String zipFile) {
        // Counts the file as valid when ZipFile can open it, which reads the archive's directory
        // but does not check entry data; any ZipException or IOException gives false.
        ZipFile zip = null;

        try {
            zip = new ZipFile(zipFile);
            return true;
        } catch (ZipException e) {
        } catch (IOException e) {
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * 去除文件名中的非法字符
     *
     * @param fileName
     * @return
     */
    public static String processFileName(String fileName) {
        // Returns null for null or empty input; otherwise each listed character is replaced by a
        // tagged token, for example "a-b@c" becomes "a_hp_b_at_c". No replacement inserts a
        // character a later step matches, so the order of the steps does not change the result.
        if (TextUtils.isEmpty(fileName))
            return null;

        // 去除文件名非法字符
        return fileName.replaceAll("@", "_at_").replaceAll("\\?", "_q_").replaceAll("-", "_hp_")
                .replaceAll("\\\\", "_bs_").replaceAll("/", "_s_").replaceAll("\\*", "_ar_")
                .replaceAll("'", "_sq_").replaceAll("\"", "_dq_");
    }

    /**
     * With a mounted card the path is built from the current storage root, or from the value
     * captured at class load when mContext is null; without one, both branches give the same fixed
     * internal path.
     */
    public static String getSavedFileDir(Context mContext) {
        if (hasSdCard()) {
            return mContext != null ? Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/goutong/download" : DOWNLOAD_DIR_DEFAULT;
        } else {
            return mContext != null ? "/data/data/goutong/download" : DOWNLOAD_DIR_DEFAULT_INNER;
        }
    }
    
    /**
     * Declared below the method that uses it, but it is a constant expression made only of
     * literals, so it is already set whenever that method runs.
     */
    private static final String DOWNLOAD_DIR_DEFAULT_INNER = "/data/data/" + "goutong"
            + "/download";
    /**
     * True only when the external storage state equals MEDIA_MOUNTED exactly; a read-only mount
     * counts as no card.
     */
    public static boolean hasSdCard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
