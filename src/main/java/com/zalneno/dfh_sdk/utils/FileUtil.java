package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.Constants;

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
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtil {

	private static final String logTag = StringDecryptor.decrypt("");
	
	public static final int EXECUTE_RESULT_SUCCESS = 0;
	public static final int EXECUTE_RESULT_FAILURE = 1;
	public static final int EXECUTE_RESULT_HAS_FINISHED = 2;
	//放置应用相关文件夹的根目录
	public static final String APP_DIRECTORY_ROOT = StringDecryptor.decrypt("");
	//存放压缩包的文件夹
	public static final String APP_DIRECTORY_ARCHIVES = StringDecryptor.decrypt("");
	//放置模型文件的文件夹
	public static final String APP_DIRECTORY_MODEL = StringDecryptor.decrypt("");
	//放置下载文件的文件夹
	public static final String APP_DIRECTORY_DOWNLOAD = StringDecryptor.decrypt("");
	//放置用户行为数据的文件夹
	public static final String APP_DIRECTORY_BEHAVIOR = StringDecryptor.decrypt("");
	//放置语音信息的文件夹
	public static final String APP_DIRECTORY_AUDIO = StringDecryptor.decrypt("");

    public static final String FLAG_FILE_NAME = StringDecryptor.decrypt("");
    public static final String FLAG_EXTRA_FILE_NAME = StringDecryptor.decrypt("");

    private static final String imageExtension = StringDecryptor.decrypt("");
    private static final String largeImageSuffix = StringDecryptor.decrypt("");
    private static final String smallImageSuffix = StringDecryptor.decrypt("");
    private static final String emptyString = StringDecryptor.decrypt("");
    private static final String backgroundImageSuffix = StringDecryptor.decrypt("");
    private static final String fallbackStorageDir = StringDecryptor.decrypt("");

    public static final int INDEX_SMALL = Constants.ImageType.SMALL.ordinal();
    public static final int INDEX_LARGE = Constants.ImageType.LARGE.ordinal();
    public static final int INDEX_DETAIL = Constants.ImageType.DETAIL.ordinal();
    public static final int INDEX_BACKGROUND = Constants.ImageType.BACKGROUND.ordinal();
	
    //用户根目录，在 createUserRootDirectory 中设置
	private static String userRootDirectory = null;
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("");

    /**
     * 从 assets 中提取压缩文件，如果之前未曾提取过，在模型目录中新建一个空文件证明提取过了，并返回0；
     * 如果该空文件存在，证明之前已经提取过了，直接返回2；否则返回1.
     * @return 提取是否成功，0为成功，1为失败，2为压缩文件已经提取过了
     */
	public static int extractZipFromAssets(Context context, String destDirPath, String zipInAssets,
                                           String flagFileName) {

        LogUtil.logD(logTag, StringDecryptor.decrypt("") + destDirPath + StringDecryptor.decrypt(""));

        if (TextUtils.isEmpty(flagFileName)) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }

        InputStream in = null;
        ZipInputStream zipIn = null;

		File targetDir = new File(destDirPath);
		if (!targetDir.exists() || !targetDir.isDirectory()) {
			targetDir.mkdir();
		}

        //新建如下空文件，表示该压缩文件已经解压过了
        File flagFile = new File(FileUtil.getModelDirectory(context) + flagFileName);
        //如果该空文件存在，则表示之前该压缩文件已经解压过了
        if (flagFile.exists()) {
            LogUtil.log(logTag, zipInAssets + StringDecryptor.decrypt(""));
            return EXECUTE_RESULT_HAS_FINISHED;
        }

        boolean result = false;

        try {
            in = context.getAssets().open(zipInAssets);
            zipIn = new ZipInputStream(in);
            result =  extractZipEntries(destDirPath, zipIn);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
                }
            }
        }

        if (result) {
            try {
                flagFile.createNewFile();
                LogUtil.log(logTag, zipInAssets + StringDecryptor.decrypt(""));
                return EXECUTE_RESULT_SUCCESS;
            } catch (IOException e) {
                LogUtil.logE(logTag, StringDecryptor.decrypt(""), e);
                return EXECUTE_RESULT_FAILURE;
            }
        }else {
            return EXECUTE_RESULT_FAILURE;
        }
	}

    public static boolean unZip (String destDirPath, String zipInSdCardPath) {

        LogUtil.logD(logTag, StringDecryptor.decrypt("") + destDirPath + StringDecryptor.decrypt(""));
        LogUtil.logD(logTag, StringDecryptor.decrypt("") + zipInSdCardPath + StringDecryptor.decrypt(""));

        ZipInputStream zipIn = null;
        FileInputStream inSdCard = null;

        boolean result = false;

        File targetDir = new File(destDirPath);
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            targetDir.mkdir();
        }

        try {
            inSdCard = new FileInputStream(zipInSdCardPath);
            zipIn = new ZipInputStream(inSdCard);
            result = extractZipEntries(destDirPath, zipIn);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
                }
            }

            if (inSdCard != null) {
                try {
                    inSdCard.close();
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
                }
            }
        }

        return result;
    }

	private static boolean extractZipEntries(String destDirPath,
                                             ZipInputStream zipIn){
        ZipEntry zipEntry;
        byte[] buffer = new byte[4096];
        FileOutputStream out = null;
        try {
            zipEntry = zipIn.getNextEntry();
            //目标文件夹的规范路径，用于排除指向文件夹之外的条目
            String destCanonicalPath = new File(destDirPath).getCanonicalPath() + File.separator;
            while (zipEntry != null) {

                File file = new File(destDirPath + File.separator + zipEntry.getName());

                if (!file.getCanonicalPath().startsWith(destCanonicalPath)) {
                    //跳过指向目标文件夹之外的条目
                    zipEntry = zipIn.getNextEntry();
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    LogUtil.logD(logTag, StringDecryptor.decrypt("") + zipEntry.getName());
                    file.mkdirs();
                } else {
                    LogUtil.logD(logTag, StringDecryptor.decrypt("") + zipEntry.getName());
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    out = new FileOutputStream(file);

                    int readTime;
                    while ((readTime = zipIn.read(buffer)) > 0) {
                        out.write(buffer, 0, readTime);
                    }
                    out.close();
                }

                zipEntry = zipIn.getNextEntry();

            }
        }catch (IOException e){
            e.printStackTrace();
            return false;
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt(""), e);
                }

            }
        }

        return true;
    }
	
	public static boolean copyFile(File srcFile, File destFile) {

        if (!srcFile.exists()) {
            LogUtil.logV(logTag, StringDecryptor.decrypt(""));
            return false;
        }
		
		LogUtil.logD(logTag, StringDecryptor.decrypt(""));

        if (!destFile.getParentFile().exists()){
            destFile.getParentFile().mkdirs();
        }

		FileInputStream in = null;
		BufferedInputStream inBuff = null;
		FileOutputStream out = null;
        BufferedOutputStream outBuff = null;
		
		try {
			in = new FileInputStream(srcFile);
			inBuff = new BufferedInputStream(in);
			out = new FileOutputStream(destFile);
			outBuff = new BufferedOutputStream(out);
			
			int fileLength = (int) srcFile.length();
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + fileLength);
			
			byte[] buffer;
			if (fileLength < 4 * 1024 && fileLength !=0) {
				buffer = new byte[fileLength];
			}else if(fileLength >= 4 * 1024) {
				buffer = new byte[4 * 1024];
			}else {
				buffer = new byte[10];
			}

            LogUtil.logD(logTag, StringDecryptor.decrypt(""));

			int readTimes;
			while ((readTimes = inBuff.read(buffer)) > 0) {
				outBuff.write(buffer, 0, readTimes);
			}
			
			outBuff.flush();
			
			LogUtil.logD(logTag, StringDecryptor.decrypt(""));
		} catch (FileNotFoundException e) {
			LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
            return false;
        }catch (IOException e) {
			LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
            return false;
		}finally {
			if (inBuff != null) {
				try {
					inBuff.close();
				} catch (IOException e) {
					LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
				}
			}

            if (outBuff != null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
                }
            }
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.logE(logTag, StringDecryptor.decrypt("") + e);
				}
			}
		}

        return true;
	}
	
	public static boolean copyDirectory(String sourceDirPath, String targetDirPath) {
		
		(new File(targetDirPath)).mkdirs();
		
		File[] allFiles = (new File(sourceDirPath)).listFiles();
		if (allFiles == null) {
			LogUtil.logE(logTag, StringDecryptor.decrypt(""));
			return false;
		}
		
		LogUtil.logD(logTag, StringDecryptor.decrypt(""));

       for (int i = 0; i < allFiles.length; i++) {

           if (allFiles[i].isFile()) {
               File srcFile = allFiles[i];
               File destFile = new File((new File(targetDirPath)).getAbsolutePath()
                       + File.separator + allFiles[i].getName());
               LogUtil.logD(logTag, StringDecryptor.decrypt(""));
               if (!copyFile(srcFile, destFile)) {
                   LogUtil.logD(logTag, StringDecryptor.decrypt(""));
                   return  false;
               }
           }

           LogUtil.logD(logTag, StringDecryptor.decrypt(""));

           if (allFiles[i].isDirectory()) {
               if (!copyDirectory(sourceDirPath + File.separator + allFiles[i].getName(),
                       targetDirPath + File.separator + allFiles[i].getName())) {
                   return false;
               }
           }
       }
		
		return true;
	}

    /**
     * 复制 assets 里面的私有目录，如果目标目录中已经有了标志文件，就直接返回2；否则返回 0 或 1。
     *
     * @param sourcePath 私有目录的路径
     */
	public static int copyAssetSource(Context context, String sourcePath, String targetDirPath) {

		//检查一下之前是否已经复制过了
		String flagFilePath = targetDirPath + File.separator + FLAG_FILE_NAME;
        File flagFile = new File(flagFilePath);
		boolean flagFileExist = new File(flagFilePath).exists();

		if (flagFileExist) {
			LogUtil.logD(logTag, StringDecryptor.decrypt(""));
			return EXECUTE_RESULT_HAS_FINISHED;
		}
		
		AssetManager assetManager = context.getAssets();
		String[] sourceDirFiles; 
		try {
			sourceDirFiles = assetManager.list(sourcePath);
		} catch (IOException e) {
			LogUtil.logE(logTag, StringDecryptor.decrypt(""), e);
            return EXECUTE_RESULT_FAILURE;
		}
		
		if (sourceDirFiles == null) {
			LogUtil.logV(logTag,
                    StringDecryptor.decrypt("") + sourcePath + StringDecryptor.decrypt(""));
            return EXECUTE_RESULT_SUCCESS;
		}
		
		if (copyAssetFiles(sourcePath, targetDirPath, assetManager, sourceDirFiles)) {
            try {
                flagFile.createNewFile();
                return EXECUTE_RESULT_SUCCESS;
            } catch (IOException e) {
                LogUtil.logE(logTag, StringDecryptor.decrypt(""));
                return EXECUTE_RESULT_FAILURE;
            }
		}

        return EXECUTE_RESULT_FAILURE;
	}
	
	
	
	public static String getExternalStorageDir(){
		
		if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
			File file = Environment.getExternalStorageDirectory();
			 return file.getAbsolutePath();
		}else {
			return StringDecryptor.decrypt("");
		}
	}
	
	public static String saveBitmapAsJpg(String fileName, Bitmap bitmap){
		String dirPath = getExternalStorageDir() + StringDecryptor.decrypt("");
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		File file = new File(dir, fileName);
		try {
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName);
			return null;
		}
		
		return file.getAbsolutePath();
	}
	
	private static boolean copyAssetFiles(String sourceDirName, String targetDirPath
            , AssetManager assetManager, String[] sourceDirFiles) {

        boolean isSuccess = true;
        for (int i = 0; i < sourceDirFiles.length; i++) {

            String fileName = sourceDirFiles[i];

            File targetFile = new File(targetDirPath + fileName);

            if (targetFile.exists()) {
                LogUtil.logD(logTag, StringDecryptor.decrypt("") + fileName + StringDecryptor.decrypt(""));
            } else {
                LogUtil.logD(logTag, StringDecryptor.decrypt("") + fileName + StringDecryptor.decrypt("") + sourceDirName + StringDecryptor.decrypt("") + targetDirPath);

                InputStream in = null;
                BufferedInputStream inBuff = null;

                FileOutputStream out = null;
                BufferedOutputStream outBuff = null;

                try {
                    in = assetManager.open(sourceDirName + File.separator + fileName
                            , AssetManager.ACCESS_STREAMING);
                    inBuff = new BufferedInputStream(in);

                    if (!new File(targetDirPath).exists()) {
                        LogUtil.logD(logTag, StringDecryptor.decrypt("") + targetDirPath);
                        (new File(targetDirPath)).mkdirs();
                    }
                    out = new FileOutputStream(targetDirPath + fileName);
                    outBuff = new BufferedOutputStream(out);

                    int fileLength = in.available();
                    LogUtil.logD(logTag,fileName + StringDecryptor.decrypt("") + fileLength);

                    byte[] buffer;
                    if (fileLength < 4 * 1024 && fileLength != 0) {
                        buffer = new byte[fileLength];
                    } else if (fileLength >= 4 * 1024) {
                        buffer = new byte[4 * 1024];
                    } else {
                        buffer = new byte[10];
                    }

                    int readTimes;
                    while ((readTimes = inBuff.read(buffer)) > 0) {

                        outBuff.write(buffer, 0, readTimes);
                    }

                    outBuff.flush();

                    LogUtil.logD(logTag, StringDecryptor.decrypt("") + fileName + StringDecryptor.decrypt(""));

                } catch (FileNotFoundException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                    isSuccess = false;
                } catch (IOException e) {
                    LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                    isSuccess = false;
                } finally {
                    if (inBuff != null) {
                        try {
                            inBuff.close();
                        } catch (IOException e) {
                            LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                        }
                    }

                    if (outBuff != null) {
                        try {
                            outBuff.close();
                        } catch (IOException e) {
                            LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            LogUtil.logE(logTag, StringDecryptor.decrypt("") + fileName, e);
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

	public static boolean deleteFile(String fileName) {
		File f = new File(fileName); //创建文件实例
		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
		if (!f.isDirectory()) //判断是否不是文件夹
		{
			if (!f.delete())//删除文件
			{
				LogUtil.logD(logTag, StringDecryptor.decrypt("") + f.getAbsolutePath());
				return false;
			}
		}
		else if (f.isDirectory())//判断是否是文件夹
		{
			String[] list = f.list();//得到文件夹列表
			if (list == null)
			{
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return false;
			}
			for (int i = 0; i < list.length; i++)//递归删除
			{
				File subFile = new File(fileName + File.separator + list[i]);
				if (!subFile.isDirectory())
				{
					if (subFile.delete())
						LogUtil.logD(logTag, subFile.getAbsolutePath() + StringDecryptor.decrypt(""));
					else
					{
						LogUtil.logD(logTag, StringDecryptor.decrypt("") + subFile.getAbsolutePath());
						return false;
					}
				}
				else if (subFile.isDirectory())
				{
					LogUtil.logD(logTag, StringDecryptor.decrypt(""));
					String subFileName = fileName + File.separator + list[i];
					if (!deleteFile(subFileName))
					{
						LogUtil.logD(logTag, StringDecryptor.decrypt("") + subFileName);
						return false;
					}
				}
			}
			if (f.delete())//删除File实例f
				;
			else
			{
				LogUtil.logD(logTag, StringDecryptor.decrypt("") + f.getAbsolutePath());
				return false;
			}
		}
		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
		return true;
	}

    /**
     * 删除文件夹以及目录下的文件
     * @param   file 被删除的文件或目录
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteFileOrDir(File file){

        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++){
                boolean success = deleteFileOrDir(files[i]);
                if (!success){
                    return false;
                }
            }
        }

        if(file.delete()){
            LogUtil.logD(logTag, StringDecryptor.decrypt("") + file.toString());
            return true;
        }

        return false;
    }

    /**
     * 删除文件夹中的所有文件，不包括文件夹本身
     * @param   filePath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteAllFileInDir (String filePath){
        if (TextUtils.isEmpty(filePath))return false;
        File dirFile = new File(filePath);
        if (!dirFile.exists()) return true;

        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++){
                boolean success = deleteFileOrDir(files[i]);
                if (!success){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除文件夹中名字中包含contains的所有文件
     * @param   filePath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteAllFileContains (CharSequence contains, String filePath){
        if (TextUtils.isEmpty(filePath))return false;
        File dirFile = new File(filePath);
        if (!dirFile.exists()) return true;

        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++){
                if (!files[i].getName().contains(contains))continue;
                boolean success = deleteFileOrDir(files[i]);
                if (!success){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获得某个后缀名的文件列表
     *
     * @param context 应用程序上下文
     * @param dirPath 文件夹路径
     * @param fileSuffix 后缀名，比如 .jpg
     * @return 某个目录下的文件名列表
     */
    public static List<String> getFileNames(Context context, String dirPath, String fileSuffix) {

        File dirFile = new File(dirPath);
        String[] fileNames;
        List<String> fileList = null;

        if (TextUtils.isEmpty(fileSuffix)) {
            LogUtil.logE(logTag, StringDecryptor.decrypt(""));
            return null;
        }

        if (!dirFile.isDirectory()) {
            LogUtil.logE(logTag, StringDecryptor.decrypt(""));
            return null;
        }else {
            fileNames = dirFile.list();
            if (fileNames != null) {
                if (fileNames.length > 0) {
                    fileList = new ArrayList<String>();
                }
                for (String fileName : fileNames) {
                    if (fileName.endsWith(fileSuffix)) {
                        fileList.add(dirPath + fileName);
                    }
                }
            }
        }

        return fileList;
    }

    public static int getFileSize (String filePath){

        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        InputStream in = null;
        int dataSize = 0;

        try {
            in = new FileInputStream(file);
            dataSize = in.available();
        } catch (FileNotFoundException e) {
            LogUtil.logE(logTag, StringDecryptor.decrypt(""), e);
        } catch (IOException e) {
            LogUtil.logE(logTag, StringDecryptor.decrypt(""), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return dataSize;
    }

    /**
     * @return 模型文件在应用程序私有目录中的存放位置
     */
    public static String getModelDirectory(Context context) {
        return  getAppRootDirectory(context) + File.separator
                + APP_DIRECTORY_MODEL + File.separator;
    }

    /**
     * @return 下载文件在应用程序私有目录中的存放位置
     */
    public static String getDownloadDirectory(Context context){
        return getAppRootDirectory(context) + File.separator
                + APP_DIRECTORY_DOWNLOAD + File.separator;
    }

    public  static String getDownloadPhotoDirectory(Context context){
        return getAppRootDirectory(context) + File.separator
                + APP_DIRECTORY_DOWNLOAD + File.separator + StringDecryptor.decrypt("") + File.separator;
    }

    public  static String getDownloadFileDirectory(Context context){
        return getAppRootDirectory(context) + File.separator
                + APP_DIRECTORY_DOWNLOAD + File.separator + StringDecryptor.decrypt("") + File.separator;
    }

    public  static String getDownloadFileDirectory1(Context context){
        return getAppRootDirectory(context) + File.separator
                + APP_DIRECTORY_DOWNLOAD + File.separator + StringDecryptor.decrypt("");
    }
    /**
     * 获取下载文件的目录
     * @param context
     * @return
     */
    public static String getUserDownloadDirectory(Context context){
        return getUserRootDirectory(context) + File.separator
                + APP_DIRECTORY_DOWNLOAD + File.separator;
    }


    public static String getArchivesDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator
                + APP_DIRECTORY_ARCHIVES + File.separator;
    }

	public static String getAppRootDirectory(Context context) {
		//以 MODE_PRIVATE 模式获取应用根目录
        return context.getDir(APP_DIRECTORY_ROOT, Context.MODE_PRIVATE).getPath();
    }

    public static String getUserRootDirectory(Context context) {
        return userRootDirectory;
    }

    public static String getDatabasePath(Context context,String name) {
        return context.getDatabasePath(name).getPath();
    }

    /**
     * 创建用户根目录
     * @param context
     * @param userId
     * @return
     */
    public static String createUserRootDirectory(Context context,String userId) {
        userRootDirectory = getAppRootDirectory(context) + File.separator + userId;
        File userFile = new File(userRootDirectory);
        if (!userFile.exists()) {
            userFile.mkdirs();
        }
        return userRootDirectory;
    }

    public static String getBehaviorDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator
                + APP_DIRECTORY_BEHAVIOR + File.separator;
    }

    public static String getAudioDirectory(Context context) {
        return getUserRootDirectory(context) + File.separator
                + APP_DIRECTORY_AUDIO + File.separator;
    }
	
	/**
	 * 判断该zip格式的压缩包是否有效
	 * @param filePath
	 * @return 有效，为true；无效，为false
	 */
	public static boolean isZipValid(String filePath){
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(filePath);
		} catch (IOException e2) {
			return false;
		}finally{
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}
	
	/**
	 * 对文件名中的特殊字符进行替换处理
	 * @param fileName 要处理的文件名
	 * @return 处理后的文件名
	 */
	public static String processFileName(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return fileName.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

    /**
     * 获取emoji数据集
     * @param context
     * @return
     */
	public static List<String> getEmojiFile(Context context) {
		try {
			List<String> list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open(StringDecryptor.decrypt(""));
			BufferedReader br = new BufferedReader(new InputStreamReader(in, StringDecryptor.decrypt("")));
			String str1 = "";
			while ((str1 = br.readLine()) != null) {
				list.add(str1);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * 通过电话号码以及想要头像尺寸来获得用于表示头像的文件名
     * @param   headPhone 用户的电话号码
     * @param   imageSize 头像尺寸，如 INDEX_SMALL
     * @return  用于标记用户头像的文件名
     */
    public static String getImageName(String headPhone, int imageSize) {

        String imageName = null;

        headPhone = getHeadPhoneName(headPhone);

        if (headPhone == null) {
            return null;
        }

        if (imageSize == INDEX_SMALL) {
            imageName = headPhone + smallImageSuffix + imageExtension;
        }else if (imageSize == INDEX_LARGE) {
            imageName = headPhone + largeImageSuffix + imageExtension;
        }else if (imageSize == INDEX_DETAIL) {
            imageName = headPhone + imageExtension;
        }else if (imageSize == INDEX_BACKGROUND) {
            imageName = headPhone + backgroundImageSuffix + imageExtension;
        }

        return imageName;
    }


    public static String getHeadPhoneName(String headPhone){

        String[] numMap1 = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};
        String[] numMap2 = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};
        String[] numMap3 = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};

        String mappedName = mapDigits(headPhone, numMap1) + mapDigits(headPhone, numMap2)
                + mapDigits(headPhone, numMap3);

        return StringDecryptor.decrypt("") + mappedName.substring(1, mappedName.length() - 2);
    }

    private static String mapDigits (String headPhone, String[] numMap){
        StringBuffer mapName = new StringBuffer();
        for (int i = 0; i < headPhone.length(); i++) {
            mapName.append(numMap[headPhone.charAt(i) - '0']);
        }
        return mapName.toString();
    }

    /**
     * 获取正式程序中用户头像在手机上的存放路径
     * @param headPhone 用户账号
     * @param imageSize 图片尺寸
     * @return  正式程序中用户头像在手机上的存放路径
     */
    public static String getLocalAvatarPath(Context context, String headPhone, int imageSize){

        return getDownloadPhotoDirectory(context) + getImageName(headPhone, imageSize);
    }

    /**
     * 获取保存文件的目录
     * @return
     */
    public static String getSavedFileDir(Context context) {

        if (FileUtil.hasSdCard()) {

            if (context != null) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("");
            }

            return externalStorageDir;

        } else {

            if (context != null) {
                return fallbackStorageDir;
            }

            return fallbackStorageDir;
        }
    }

    public static  boolean hasSdCard(){
        String status = Environment.getExternalStorageState();
        if(status.equals(StringDecryptor.decrypt(""))){
            return true;
        }else {
            return false;
        }
    }

}
