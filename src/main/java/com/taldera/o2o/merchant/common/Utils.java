/*
 * Holds static helpers for copying files, deleting files recursively, formatting money and
 * timestamp text, and setting up the other utility classes once. Only initUtils touches shared
 * state, by calling the init methods that SPUtils, TipsUtils and ImgUtils need before use.
 */
package com.taldera.o2o.merchant.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 整个项目需要用到的公共的基础工具类
 */
public class Utils
{
    /**
     * Copies a file with FileChannel.transferTo and returns true only when that call completes
     * without an exception.
     */
    public static boolean copy(String from,String to)
    {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
        {
            return false;
        }
        File fromFile = new File(from);
        File toFile = new File(to);
        // Refuses a missing source, or a target with the same absolute path, because the target is
        // deleted before copying and would take the source with it.
        if (!fromFile.exists() || fromFile.getAbsoluteFile().equals(toFile.getAbsoluteFile()))
        {
            return false;
        }
        if (toFile.exists())
        {
            // An existing target is removed first, and the result of delete is ignored.
            toFile.delete();
        }
        if (fromFile.exists())
        {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel fromChannel = null;
            FileChannel toChannel = null;
            try
            {
                fis = new FileInputStream(fromFile);
                fos = new FileOutputStream(toFile);
                fromChannel = fis.getChannel();
                toChannel = fos.getChannel();
                // transferTo is called once for the whole size, and its returned byte count is not
                // checked.
                fromChannel
                        .transferTo(0, fromChannel.size(), toChannel);
                // The finally block still runs after this return and closes the streams and
                // channels.
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    fis.close();
                    fromChannel.close();
                    fos.close();
                    toChannel.close();
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 删除文件或文件夹
     *
     * @param file 要删除的文件或文件夹
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file)
    {
        // A file is deleted directly. A directory is emptied recursively and removed only if every
        // child was deleted, so a single failed child leaves it in place and returns false. A null
        // or missing file returns false.
        boolean ret = false;
        if (file != null && file.exists())
        {
            if (file.isFile())
            {
                ret = file.delete();
            }
            else
            {
                boolean dir = true;
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    if (!deleteFile(files[i]))
                    {
                        dir = false;
                    }
                }
                if (dir)
                {
                    ret = file.delete();
                }
            }
        }
        return ret;
    }

    /**
     * 格式化钱数
     *
     * @param money
     * @return
     */
    public static String formatMoney(String money)
    {
        if (!TextUtils.isEmpty(money))
        {

            // Truncates to two decimals without rounding, then strips trailing zeros: "12.3456"
            // gives "12.34", "12.50" gives "12.5" and "12.00" gives "12". Input without a dot,
            // such as "100", is returned unchanged, and null or empty input gives "0".
            String[] str = money.split("\\.");
            StringBuffer sb = new StringBuffer();
            if (str.length > 1)
            {
                String num = str[1];
                if (num.length() > 2)
                {
                    String newNum = num.substring(0, 2);
                    sb.append(str[0]).append(".").append(newNum);
                }
                else
                {
                    sb.append(money);
                }
                money = formatSB(sb).toString();
            }
        }
        else
        {
            money = "0";
        }
        return money;
    }

    private static StringBuffer formatSB(StringBuffer sb)
    {
        // Each recursion drops one trailing '0', then one trailing '.' ends it: "10.0" becomes
        // "10." and then "10".
        if (sb.toString().endsWith("0"))
        {
            sb.deleteCharAt(sb.length() - 1);
            formatSB(sb);
        }
        else if (sb.toString().endsWith("."))
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb;
    }

    /**
     * 格式化时间
     *
     * @param tiem 时间
     * @return 格式化后的时间
     */
    public static String formatTime(String tiem)
    {
        String time = "";
        if (!TextUtils.isEmpty(tiem))
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input is taken as Unix seconds, and appending "000" multiplies it by 1000 for
            // Date's milliseconds, so "1500000000" becomes 1500000000000. Non-numeric input throws
            // NumberFormatException, and the output uses the device's default time zone.
            String lt = tiem + "000";
            long i = Long.parseLong(lt);
            Date date = new Date(i);
            time = sdf.format(date);
        }
        return time;
    }

    /**
     * 整个项目初始化工具类
     *
     * @param context
     */
    public static void initUtils(Context context)
    {
        // Must run before any SPUtils or TipsUtils method that depends on their stored context or
        // preferences.
        SPUtils.init(context);

        TipsUtils.init(context);

        ImgUtils.init(context);
    }

}
