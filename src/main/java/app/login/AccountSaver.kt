/*
 * Stores an account name and password in the local account table. A blank name is ignored, a name
 * matching no stored row is inserted as a new row, and a matching row gets its password and time
 * overwritten and is written back.
 */
package app.login

import android.text.TextUtils
import app.account.entity.AccountEntity
import base.utils.ToastUtils

object AccountSaver {

	fun saveAccount(account: String, password:String) {
		if(!TextUtils.isEmpty(account)) {
			//先判断有没有这个账号，没有的话就保存，有的话就更新
			val accounts = ToastUtils.getDatabase().accountDao.queryAll()
			// After the scan, index is the first row whose account equals the given one, or
			// accounts.size when no row matches.
			var index = 0
			while(index < accounts.size) {
				if(accounts[index].account == account) {
					break
				}
				index++
			}

			// With three rows and no match, index reaches 3, so a new row is inserted; only the
			// first matching row is ever updated.
			if(index >= accounts.size) {
				//集合中没有此账号,就在集合中创建出来
				ToastUtils.getDatabase().accountDao.insert(AccountEntity().apply {
					this.account = account
					this.password = password
					this.time = System.currentTimeMillis()
				})
			}else {
				//更新现在有的日期
				val accountEntity = accounts[index]
				accountEntity.password = password
				accountEntity.time = System.currentTimeMillis()
				ToastUtils.getDatabase().accountDao.update(accountEntity)
			}
		}
	}

}
