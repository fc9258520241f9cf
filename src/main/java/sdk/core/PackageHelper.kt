/*
 * Reports whether an app with a given package name is installed. It uses LoginManager's context,
 * so LoginManager.init must have run first.
 */
package sdk.core

import android.content.pm.PackageManager

/**
 * 包名帮助类
 */
object PackageHelper {

    /**
     * 包检查器
     */
    val checker = PackageChecker()

    class PackageChecker {
        /**
         * 是否安装指定包名的应用
         * @param packageName String 包名
         * @return Boolean 表示包名对应的应用是否存在
         */
        fun isPackageInstalled(packageName: String): Boolean {
            val context = LoginManager.getContext()
            val packageManager = context.packageManager
            return try {
                // Any ApplicationInfo found counts as installed; only a NameNotFoundException
                // moves on to the fallback check.
                packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (outerNotFound: PackageManager.NameNotFoundException) {
                try {
                    // The fallback counts the package as installed only if it lists at least one
                    // activity. A second not-found error, or a null or empty activity list, gives
                    // false.
                    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) ?: return false
                    info.activities?.isNotEmpty() == true
                } catch (innerNotFound: PackageManager.NameNotFoundException) {
                    return false
                }
            }
        }
    }
}
