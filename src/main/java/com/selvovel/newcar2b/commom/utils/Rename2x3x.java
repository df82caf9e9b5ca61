/*
 * A standalone command-line tool that copies image files tagged @1x, @2x or @3x into one output
 * subfolder per scale and drops the tag from the name. main reads the source and output paths,
 * creates subfolders 1, 2 and 3 under the output folder, and starts getFiles. getFiles walks the
 * source tree recursively, skips those subfolders, and copies each tagged file through
 * fromToAnotherDes. The static maps count copied files per scale across the whole walk. Paths are
 * built and split with backslashes, as Windows paths are.
 */
package com.selvovel.newcar2b.commom.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rename2x3x {

    // -------------------------- 静态数据--------------------------
    private static final String USAGE_TEXT = "Usage: java -jar Rename2x3x-x.x.x.jar srcFile outputDir ";

    private static String beforeName = "&6%";
    private static String tempFileName = "xx@xx";
    /**
     * Keyed by file name, so two same-named files in different folders count once.
     */
    private static Map<String, String> onePlus = new HashMap<String, String>();
    private static Map<String, String> twoPlus = new HashMap<String, String>();
    private static Map<String, String> threePlus = new HashMap<String, String>();

    private static List newFilePath = new ArrayList<String>();

    private static String[] spiltName = { "@1x", "@2x", "@3x" };

    private static ArrayList<String> filelist = new ArrayList<String>();


    /**
     * main function
     *
     * @param argv
     * @throws IOException
     */
    public static void main(String[] argv) throws IOException {


        if (argv.length < 1) {
            println(USAGE_TEXT);
            return;
        }
        String srcFile = null;
        String outputDir = null;
        // With one argument the source folder is also the output, so the numbered subfolders are
        // created inside the tree being walked; isOutputDir keeps the walk out of them.
        if (argv.length == 1) {
            srcFile = argv[0];
            outputDir = argv[0];
        } else {
            srcFile = argv[0];
            outputDir = argv[1];
        }

        File src = new File(srcFile);
        File output = new File(outputDir);

        if (!src.exists()) {
            println(" file '" + srcFile + "' is not exists or not readable.");
            println(USAGE_TEXT);
            System.exit(1);
        }

        if (!output.exists()) {
            println(" file '" + output.getAbsolutePath() + "' is not exists or not readable.");
            println(USAGE_TEXT);
            System.exit(1);
            return;
        } else {
            //创建不同后缀文件目录更改名字
            for (int i = 1; i <= 3; i++) {
                // For output C:\out this gives C:\out\1, C:\out\2 and C:\out\3. mkdirs does
                // nothing for a folder that already exists.
                String path = outputDir + "\\" + i;
                File tempFile = new File(path);
                tempFile.mkdirs();
                newFilePath.add(path + "\\");
            }
        }
        println("res File: " + src.getAbsolutePath());
        println("output File: " + output.getAbsolutePath());

        getFiles(src);
    }

    //---------------- 递归子目录文件------------------//
    public static void getFiles(File root) throws FileNotFoundException, IOException {
        File files[] = root.listFiles();
        // An empty folder ends the whole program with exit code 1, and this includes an empty
        // subfolder reached through recursion.
        if (files.length == 0) {
            println(root + " is have't file exit!!");
            System.exit(1);
            return;
        }

        for (File f : files) {
            // Skipping the output subfolders keeps files that were already copied from being
            // copied again.
            if (f.isDirectory() && isOutputDir(f)) {
                continue;
            }
            if (f.isDirectory()) {
                getFiles(f);
                // A subfolder is recorded after its contents are processed. The summary at the end
                // prints once per folder visited, and because the maps are static, each summary
                // shows the running total so far.
                filelist.add(f.getAbsolutePath());
                System.out.println("show " + root + "下所有子目录及其文件" + f.getAbsolutePath());
            } else {

                String fileRoot = f.getAbsolutePath().toString();
                String localName = splitFileName(fileRoot);
                System.out.println("org: " + localName);
                if (localName.contains("@")) {
                    if (localName.contains(spiltName[0])) {
                        // onePlus records the source path, while the other two maps record an
                        // output path; only the map sizes are read.
                        onePlus.put(localName, fileRoot);
                        String newName = getFileName(localName, spiltName[0]);
                        fromToAnotherDes(fileRoot, newFilePath.get(0) + newName);
                    } else if (localName.contains(spiltName[1])) {
                        twoPlus.put(localName, newFilePath.get(1) + localName);
                        String newName = getFileName(localName, spiltName[1]);
                        fromToAnotherDes(fileRoot, newFilePath.get(1) + newName);
                    } else if (localName.contains(spiltName[2])) {
                        threePlus.put(localName, newFilePath.get(2) + localName);
                        String newName = getFileName(localName, spiltName[2]);
                        fromToAnotherDes(fileRoot, newFilePath.get(2) + newName);
                    }
                }

            }
        }
        System.out.print("/****** File rename Success *********/\n");
        System.out.print("共修改@1x 文件 " + onePlus.size() + "个\n");
        System.out.print("共修改@2x 文件 " + twoPlus.size() + "个\n");
        System.out.print("共修改@3x 文件 " + threePlus.size() + "个\n");


        System.out.print("总共修文件 " + (onePlus.size() + twoPlus.size() + threePlus.size()) + "个\n");
        System.out.print("/**************************************/\n");
    }

    private static boolean isOutputDir(File dir) {
        for (Object path : newFilePath) {
            if (new File((String) path).getAbsolutePath().equals(dir.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串指定后缀名
     *
     * @param localName
     * @param paramSpiltName
     * @return
     */
    public static String getFileName(String localName, String paramSpiltName) {
        String newName = localName.replaceAll(paramSpiltName, "");
        System.out.println("new: " + newName);
        System.out.println();
        return newName;
    }


    /**
     * 拆分路径文件名
     */
    public static String splitFileName(String fileRoot) {
        String fileName;
        // Splits on a single backslash and keeps only the last piece, so a path with no backslash
        // comes back whole.
        String[] split = fileRoot.split("\\\\");
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1)
                buffer.append(split[i]);
        }
        fileName = buffer.toString();

        return fileName;
    }


    /**
     * 文件copy
     *
     * @param from
     * @param to
     */
    public static void fromToAnotherDes(String from, String to) {
        // Copies in 1024-byte chunks and writes only len bytes each time, so the last partial
        // chunk is not padded. An existing target file is overwritten. Errors are printed and not
        // rethrown, so the totals still include a file whose copy failed.
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            // 1.建立联系 源 ----输入流
            is = new FileInputStream(from);

            // 2.选择处理流，目的地 ----输出流
            os = new FileOutputStream(to);

            // 3. 创建缓冲区
            byte[] buf = new byte[1024];

            // 4: 文件读取写出
            for (int len; (len = is.read(buf)) != -1; ) {
                os.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed through its own guarded call, so a failure while closing one
            // still lets the other close.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Accepts null so it can be called for a stream that was never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * println to console
     *
     * @param line
     */
    public static void println(String line) {
        System.out.println(line);
    }
}
