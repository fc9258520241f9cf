/*
 * Room database whose single entity is the account table, at schema version 1; getAccountDao
 * returns the DAO for it.
 */
package app.account;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import app.account.dao.AccountDaoImpl;
import app.account.entity.AccountEntity;

@Database(entities = {AccountEntity.class}, version = 1, exportSchema = false)
public abstract class AccountDatabase extends RoomDatabase {
    public abstract AccountDaoImpl getAccountDao();
}
