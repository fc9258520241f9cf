package app.account.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * An account that logged in on this device, with its password and last login time.
 */
@Entity(tableName = "account")
public class AccountEntity {
    /**
     * An id of 0 makes Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String account;
    public String password;
    public long time;
}
