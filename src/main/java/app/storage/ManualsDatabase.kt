/*
 * Opens "manuals.db" through OrmLite at schema version 14 and exposes one BatchingDao field per
 * stored model for the rest of the app. A new install gets every table from onCreate. An older
 * file goes through onUpgrade, whose blocks test oldVersion in ascending order, so a database from
 * any earlier version passes through every later step in turn. The VehiclesList and Extension
 * tables are created here but have no DAO field in this class. The upgrade steps reach table names
 * through the tableName of the DAO fields, so those fields are already built when onUpgrade runs.
 */
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysalio.driversguidecore.exceptions.DriversGuideDatabaseException
import com.sysalio.driversguidecore.model.api.account.AccountResponse
import com.sysalio.driversguidecore.model.api.account.Customer
import com.sysalio.driversguidecore.model.api.account.Extension
import com.sysalio.driversguidecore.model.api.account.Parameter
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.api.account.VehiclesList
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Bookmark
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualConfig
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.PdfMetadata
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException
import timber.log.Timber

/**
 * Version 14 is what the last upgrade block (oldVersion < 14) brings a file to, so raising this
 * number needs a matching new block in onUpgrade.
 */
class ManualsDatabase(context: Context) : OrmLiteSqliteOpenHelper(
    context,
    "manuals.db",
    null,
    14
) {
    /**
     * Each field wraps OrmLite's RuntimeExceptionDao, which turns SQLException into an unchecked
     * exception. All of them are built when the helper is constructed.
     */
    val animationDao = BatchingDao<Animation, Int>(
        this.getRuntimeExceptionDao(
            Animation::class.java
        )
    )

    /**
     * Its tableName is used by the version 12 upgrade step.
     */
    val indexDao = BatchingDao<IndexEntry, Int>(
        this.getRuntimeExceptionDao(
            IndexEntry::class.java
        )
    )

    /**
     * Its tableName is used by most upgrade steps, which add columns to the manual table.
     */
    val manualDao = BatchingDao<Manual, String>(
        this.getRuntimeExceptionDao(
            Manual::class.java
        )
    )

    val manualConfigs = BatchingDao<ManualConfig, Int>(
        this.getRuntimeExceptionDao(
            ManualConfig::class.java
        )
    )

    val manualEntryDao = BatchingDao<ManualEntry, Int>(
        this.getRuntimeExceptionDao(
            ManualEntry::class.java
        )
    )

    val manualLinkDao = BatchingDao<ManualLink, Int>(
        this.getRuntimeExceptionDao(
            ManualLink::class.java
        )
    )

    val pictureDao = BatchingDao<PictureSearchEntry, String>(
        this.getRuntimeExceptionDao(
            PictureSearchEntry::class.java
        )
    )

    val hotspotDao = BatchingDao<PictureSearchHotspot, String>(
        this.getRuntimeExceptionDao(
            PictureSearchHotspot::class.java
        )
    )

    val bookmarks = BatchingDao<Bookmark, Int>(
        this.getRuntimeExceptionDao(
            Bookmark::class.java
        )
    )

    val pdfDao = BatchingDao<PdfMetadata, Int>(
        this.getRuntimeExceptionDao(
            PdfMetadata::class.java
        )
    )

    /**
     * Its tableName is used by the version 14 step to add gcid.
     */
    val customers = BatchingDao<Customer, String>(
        this.getRuntimeExceptionDao(
            Customer::class.java
        )
    )

    val vehicles = BatchingDao<Vehicle, Int>(
        this.getRuntimeExceptionDao(
            Vehicle::class.java
        )
    )

    /**
     * Its tableName is used by the version 14 step as well, for the same gcid column.
     */
    val accountResponses = BatchingDao<AccountResponse, Int>(
        this.getRuntimeExceptionDao(
            AccountResponse::class.java
        )
    )

    val parameters = BatchingDao<Parameter, Int>(
        this.getRuntimeExceptionDao(
            Parameter::class.java
        )
    )

    /**
     * Runs only when no database file exists yet, and creates all 16 tables directly at version 14
     * without going through onUpgrade. A table added here must also get an onUpgrade step, or
     * existing installs will never have it.
     */
    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            TableUtils.createTable(connectionSource, Animation::class.java)
            TableUtils.createTable(connectionSource, IndexEntry::class.java)
            TableUtils.createTable(connectionSource, Manual::class.java)
            TableUtils.createTable(connectionSource, ManualConfig::class.java)
            TableUtils.createTable(connectionSource, ManualEntry::class.java)
            TableUtils.createTable(connectionSource, ManualLink::class.java)
            TableUtils.createTable(connectionSource, PictureSearchEntry::class.java)
            TableUtils.createTable(connectionSource, PictureSearchHotspot::class.java)
            TableUtils.createTable(connectionSource, Bookmark::class.java)
            TableUtils.createTable(connectionSource, PdfMetadata::class.java)
            TableUtils.createTable(connectionSource, Customer::class.java)
            TableUtils.createTable(connectionSource, VehiclesList::class.java)
            TableUtils.createTable(connectionSource, Vehicle::class.java)
            TableUtils.createTable(connectionSource, AccountResponse::class.java)
            TableUtils.createTable(connectionSource, Extension::class.java)
            TableUtils.createTable(connectionSource, Parameter::class.java)
        } catch (ex: SQLException) {
            // The first failing table stops the loop, and the error is rethrown as the app's own
            // exception, so opening the database fails.
            throw DriversGuideDatabaseException("Failed to create database: $ex")
        }
    }

    /**
     * Blocks are cumulative and compare only oldVersion. For example, upgrading from 9 runs the
     * <10 (twice), <11, <12, <13 and <14 blocks in that order.
     */
    override fun onUpgrade(
        db: SQLiteDatabase, connectionSource: ConnectionSource,
        oldVersion: Int, newVersion: Int
    ) {
        // Steps up to version 7 have no catch around the ALTERs, so a failing statement, such as
        // one adding a column that is already present, aborts the whole upgrade.
        if (oldVersion < 2) {
            // SQLite only accepts ADD COLUMN ... NOT NULL with a non-null default, so existing
            // manuals get an empty string.
            db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mTbid TEXT NOT NULL DEFAULT '';")
            db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mIntegrationLevel TEXT NOT NULL DEFAULT '';")
        }
        if (oldVersion < 3) {
            // The table name is written literally here, so it must stay equal to the name OrmLite
            // gives PictureSearchEntry.
            db.execSQL("ALTER TABLE picturesearchentry ADD COLUMN mTitleId TEXT NOT NULL DEFAULT '';")
        }

        if (oldVersion < 7) {
            try {
                // These are the same seven tables as the last seven in onCreate, so a file from
                // version 6 or older gets them here. A failure aborts the upgrade.
                TableUtils.createTable(connectionSource, PdfMetadata::class.java)
                TableUtils.createTable(connectionSource, Customer::class.java)
                TableUtils.createTable(connectionSource, VehiclesList::class.java)
                TableUtils.createTable(connectionSource, Vehicle::class.java)
                TableUtils.createTable(connectionSource, AccountResponse::class.java)
                TableUtils.createTable(connectionSource, Extension::class.java)
                TableUtils.createTable(connectionSource, Parameter::class.java)
            } catch (ex: SQLException) {
                throw DriversGuideDatabaseException("Failed to create DB table: $ex")
            }
        }

        // From here on, SQL errors are logged and are not rethrown, so a column that already
        // exists does not stop later steps. Existing manuals get the brand 'BMW'.
        if (oldVersion < 8) {
            try {
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mBrand TEXT NOT NULL DEFAULT 'BMW';")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        // This is kept as its own block so that a failure adding mBuildVersion still lets the next
        // block add mLastChange.
        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mBuildVersion DATETIME DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mLastChange DATETIME DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        if (oldVersion < 11) {
            try {
                // Both ALTERs share one try, so if the first fails the second is skipped and only
                // logged.
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mCosyPanoramaImageUrl TEXT DEFAULT NULL;")
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mCosy360Images VARBINARY DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        if (oldVersion < 12) {
            try {
                // This is the only step that alters the index table instead of the manual table.
                db.execSQL("ALTER TABLE " + indexDao.tableName + " ADD COLUMN mInitial TEXT DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        if (oldVersion<13) {
            try {
                db.execSQL("ALTER TABLE " + manualDao.tableName + " ADD COLUMN mCorrId TEXT DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }

        if (oldVersion<14) {
            try {
                // These share one try, so an existing gcid column in the customer table also skips
                // adding it to the account response table.
                db.execSQL("ALTER TABLE " + customers.tableName + " ADD COLUMN gcid TEXT DEFAULT NULL;")
                db.execSQL("ALTER TABLE " + accountResponses.tableName + " ADD COLUMN gcid TEXT DEFAULT NULL;")
            } catch (ex: android.database.SQLException) {
                Timber.e(ex)
            }
        }
    }

    companion object {
    }
}
