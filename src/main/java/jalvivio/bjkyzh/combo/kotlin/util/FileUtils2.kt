/*
 * Deletes single files and whole directory trees, finds or creates a MediaStore content URI for an
 * image path, and formats a directory's total size as text. deleteFile checks the target's type
 * and calls deleteSingleFile or deleteDirectory. deleteDirectory calls both of these on each
 * child. Failures show a Toast or a log line and return false. formatFileSize relies on
 * getDirectorySize, which adds up file lengths recursively.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import java.io.File

object FileUtils2 {
    fun deleteFile(context: Context, delFile: String): Boolean {
        val file = File(delFile)
        if (!file.exists()) {
            Log.d("gamebox","删除文件失败:" + delFile + "不存在！")
            return false
        } else {
            return if (file.isFile) deleteSingleFile(context, delFile) else deleteDirectory(context, delFile)
        }
    }

    fun deleteDirectory(context: Context, filePath: String): Boolean {
        var filePath = filePath
        if (!filePath.startsWith(File.separator)) {
            filePath += File.separator
        }
        val file = File(filePath)
        if ((!file.exists()) || (!file.isDirectory)) {
            Toast.makeText(context, "删除目录失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show()
            return false
        }
        //删除文件夹下的所有文件(包括子目录)
        val files = file.listFiles() ?: emptyArray()
        // flag holds the result for the last child. The first false stops the loop, so later
        // children are left in place and the directory is not deleted.
        var flag = true
        for (i in files.indices) {
            //删除子文件
            if (files[i].isFile) {
                flag = deleteSingleFile(context, files[i].absolutePath)
                if (!flag) break
            } else if (files[i].isDirectory) {
                flag = deleteDirectory(context,files[i].absolutePath) //递规的方式删除文件夹
            }
            if (!flag) break
        }
        if (!flag) {
            Toast.makeText(context, "删除目录失败！", Toast.LENGTH_SHORT).show()
            return false
        }
        //删除当前空目录
        if (!file.delete()) {
            Toast.makeText(context, "删除目录：" + filePath + "失败！", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    // 删除单个文件
    fun deleteSingleFile(context: Context, filePath: String): Boolean {
        File(filePath).let {
            if (it.exists() && it.isFile) {
                if (!it.delete()) {
                    Toast.makeText(context, "删除单个文件" + filePath + "失败！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(context, "删除单个文件失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    fun getMediaUri(context: Context, path: String): Uri? {
        var uri: Uri? = null
        // Looks up the image row whose DATA column equals this exact path, and reads only its _ID.
        val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ", arrayOf(path), null)
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            // The row id becomes the last path segment, so id 42 gives the base images URI
            // followed by /42.
            uri = Uri.withAppendedPath(baseUri, "" + id)
        } else {
            // If no row matches and the file exists, a row with this path is inserted. If the file
            // is missing, the result stays null.
            if (File(path).exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        }
        return uri
    }

    private fun getDirectorySize(path: String): Long {
        var fileLength = 0L
        val srcFile = File(path)
        try {
            // listFiles gives null for a non-directory or an unreadable path, which leaves the
            // total at 0.
            srcFile.listFiles()?.let {
                for (file in it) {
                    if (file.isDirectory) {
                        fileLength += getDirectorySize(file.path)
                    } else {
                        fileLength += file.length()
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("gamebox", e.printStackTrace().toString())
        }

        return fileLength
    }


    fun deleteRecursively(path: String) {
        val file = File(path)

        // Walks each child of a directory and calls delete only on entries that are not
        // directories.
        if (file.isDirectory) {
            file.listFiles()?.let {
                for (f in it) {
                    deleteRecursively(f.path)
                }
            }
        } else {
            file.delete()
        }
    }


    /**
     * 文件大小格式化
     * @param path 路径
     * @return 格式化后文件大小
     */
    fun formatFileSize(path: String): String {
        val totalBytes = getDirectorySize(path)
        // The unit is chosen by the number of decimal digits: under 4 stays in bytes, 4–6 gives
        // KB, 7–9 gives MB and more gives GB. For example, 1500 bytes has 4 digits and prints
        // 1500/1024 as 1.46KB.
        val length = totalBytes.toString().length
        var size = "0.00B"
        Log.d("gamebox", totalBytes.toString())
        if (length < 4) {
            size = "$totalBytes B"
        } else if (4 <= length && 6 >= length) {
            size = String.format("%.2f", totalBytes.toFloat() / 1024) + "KB"
        } else if (7 <= length && 9 >= length) {
            size = String.format("%.2f", totalBytes.toFloat() / (1024 * 1024)) + "MB"
        } else {
            size = String.format("%.2f", totalBytes.toFloat() / (1024 * 1024 * 1024)) + "GB"
        }
        return size
    }
}
