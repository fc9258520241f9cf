/*
 * Room DAO for the account table. queryAll returns every saved row, insert adds a row whose id
 * Room generates, and update rewrites the row whose primary key matches the entity. The
 * constructor keeps the RoomDatabase it is given and builds a delete statement bound to it, so the
 * DAO and the statement always share one database.
 */
package app.account.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.Update;

import java.util.List;

import app.account.entity.AccountEntity;

@Dao
public abstract class AccountDaoImpl {
    public final RoomDatabase database;
    // Deletes by account name, bound as parameter 1
    public final SharedSQLiteStatement deleteStatement;

    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        // SharedSQLiteStatement prepares its query once and reuses it across calls on this
        // database.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM account WHERE account = ?";
            }
        };
    }

    @Query("SELECT * FROM account")
    public abstract List<AccountEntity> queryAll();

    @Insert
    public abstract void insert(AccountEntity entity);

    @Update
    public abstract void update(AccountEntity entity);
}
