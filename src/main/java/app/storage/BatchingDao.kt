/*
 * Wraps an ORMLite RuntimeExceptionDao so it can be used wherever a Dao<T, ID> is expected,
 * forwarding almost every call unchanged to the wrapped instance. The three collection-taking
 * writes, create, delete and deleteIds, first pass their input through partition. They then call
 * the wrapped DAO once per chunk and add up the row counts it returns. Because the wrapped DAO is
 * a RuntimeExceptionDao, database errors from it surface as unchecked exceptions rather than
 * SQLException. The wrapper holds no state of its own: caches, observers, connections and
 * transactions all live in the wrapped DAO.
 */
package app.storage

import com.j256.ormlite.dao.CloseableIterator
import com.j256.ormlite.dao.CloseableWrappedIterable
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DatabaseResultsMapper
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.dao.GenericRawResults
import com.j256.ormlite.dao.ObjectCache
import com.j256.ormlite.dao.RawRowMapper
import com.j256.ormlite.dao.RawRowObjectMapper
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.stmt.DeleteBuilder
import com.j256.ormlite.stmt.GenericRowMapper
import com.j256.ormlite.stmt.PreparedDelete
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.PreparedUpdate
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.UpdateBuilder
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.support.DatabaseConnection
import com.j256.ormlite.support.DatabaseResults
import com.j256.ormlite.table.ObjectFactory
import com.j256.ormlite.table.TableInfo
import java.util.concurrent.Callable

/**
 * The wrapped DAO is fixed at construction and every override reaches it directly, so two wrappers
 * around the same DAO share its object cache and registered observers.
 */
class BatchingDao<T, ID>(private val dao: RuntimeExceptionDao<T, ID>) : Dao<T, ID> {
    // Splits the collection into chunks of at most 999 elements, all drawn from one iterator
    fun <V> partition(data: Collection<V>): Collection<Collection<V>> {
        // A single iterator is created before the chunk loop and advanced across all chunks, so
        // elements land in chunks in the collection's own iteration order and none is read twice.
        val iterator = data.iterator()
        // The range length is the ceiling of size divided by 999. For 2500 elements, 2500 / 999 is
        // 2 and the remainder 502 adds one, giving indices 0, 1 and 2; an empty collection yields
        // an empty range and so no chunks. IntRange.map is eager, so all chunks are filled before
        // the method returns.
        return (0 until data.size / 999 + (if (data.size % 999 > 0) 1 else 0))
                .map {
                    // Used only as the initial capacity; for index 2 of 2500 elements it is
                    // minOf(999, 2500 - 1998) = 502, so the last chunk is allocated at its exact
                    // size.
                    val listSize = minOf(999, data.size - 999 * it)
                    val chunk = ArrayList<V>(listSize)
                    // Both conditions can end a chunk: the 999 cap stops a full one, and hasNext
                    // stops the last, so with 2500 elements the chunks hold 999, 999 and 502.
                    while (chunk.size < 999 && iterator.hasNext()) {
                        chunk.add(iterator.next())
                    }
                    chunk
                }
    }

    /**
     * Both setObjectCache overloads and getObjectCache read or replace the cache held by the
     * wrapped DAO, so a change made here is seen by every other holder of that DAO.
     */
    override fun setObjectCache(objectCache: ObjectCache) {
        dao.setObjectCache(objectCache)
    }

    override fun getObjectCache(): ObjectCache {
        return dao.objectCache
    }

    override fun setObjectCache(enabled: Boolean) {
        dao.setObjectCache(enabled)
    }

    override fun create(data: T): Int {
        return dao.create(data)
    }

    /**
     * Each chunk goes to the wrapped create as its own call and the per-chunk counts are summed;
     * with no chunks the sum is 0 and the database is not touched. This method opens no
     * transaction, so if a later chunk throws, rows from earlier chunks have already been sent to
     * the database.
     */
    override fun create(datas: Collection<T>): Int {
        return partition(datas).sumBy { dao.create(it) }
    }

    override fun createIfNotExists(data: T): T? {
        return dao.createIfNotExists(data)
    }

    override fun createOrUpdate(data: T): Dao.CreateOrUpdateStatus {
        return dao.createOrUpdate(data)
    }

    override fun assignEmptyForeignCollection(parent: T, fieldName: String) {
        dao.assignEmptyForeignCollection(parent, fieldName)
    }

    override fun <FT> getEmptyForeignCollection(fieldName: String): ForeignCollection<FT> {
        return dao.getEmptyForeignCollection(fieldName)
    }

    override fun update(data: T): Int {
        return dao.update(data)
    }

    override fun refresh(data: T): Int {
        return dao.refresh(data)
    }

    override fun updateId(data: T, newId: ID): Int {
        return dao.updateId(data, newId)
    }

    override fun delete(data: T): Int {
        return dao.delete(data)
    }

    /**
     * Same chunk-and-sum scheme as bulk create; the result is the total of the counts the wrapped
     * delete returns for each chunk.
     */
    override fun delete(datas: Collection<T>): Int {
        return partition(datas).sumBy { dao.delete(it) }
    }

    override fun deleteById(id: ID): Int {
        return dao.deleteById(id)
    }

    /**
     * The ID collection is split the same way, so 2500 IDs become three deleteIds calls of 999,
     * 999 and 502 IDs.
     */
    override fun deleteIds(ids: Collection<ID>): Int {
        return partition(ids).sumBy { dao.deleteIds(it) }
    }

    override fun query(preparedQuery: PreparedQuery<T>): List<T> {
        return dao.query(preparedQuery)
    }

    override fun queryForAll(): List<T> {
        return dao.queryForAll()
    }

    override fun queryForEq(fieldName: String, value: Any): List<T> {
        return dao.queryForEq(fieldName, value)
    }

    override fun queryForMatching(matchObj: T): List<T> {
        return dao.queryForMatching(matchObj)
    }

    override fun queryForFieldValues(fieldValues: Map<String, Any>): List<T> {
        return dao.queryForFieldValues(fieldValues)
    }

    override fun queryForFirst(preparedQuery: PreparedQuery<T>): T {
        return dao.queryForFirst(preparedQuery)
    }

    override fun queryForId(id: ID): T {
        return dao.queryForId(id)
    }

    override fun queryForSameId(data: T): T {
        return dao.queryForSameId(data)
    }

    override fun queryBuilder(): QueryBuilder<T, ID> {
        return dao.queryBuilder()
    }

    override fun updateBuilder(): UpdateBuilder<T, ID> {
        return dao.updateBuilder()
    }

    override fun deleteBuilder(): DeleteBuilder<T, ID> {
        return dao.deleteBuilder()
    }

    override fun update(preparedUpdate: PreparedUpdate<T>): Int {
        return dao.update(preparedUpdate)
    }

    override fun delete(preparedDelete: PreparedDelete<T>): Int {
        return dao.delete(preparedDelete)
    }

    /**
     * The vararg arguments are spread again with * so the wrapped DAO receives the same individual
     * strings as bind values.
     */
    override fun <UO> queryRaw(query: String, mapper: RawRowMapper<UO>, vararg arguments: String): GenericRawResults<UO> {
        return dao.queryRaw(query, mapper, *arguments)
    }

    override fun queryRaw(query: String, vararg arguments: String): GenericRawResults<Array<String>> {
        return dao.queryRaw(query, *arguments)
    }

    override fun <UO> queryRaw(query: String, columnTypes: Array<out DataType>, mapper: RawRowObjectMapper<UO>, vararg arguments: String): GenericRawResults<UO> {
        return dao.queryRaw(query, columnTypes, mapper, *arguments)
    }

    override fun queryRaw(query: String, columnTypes: Array<out DataType>, vararg arguments: String): GenericRawResults<Array<Any>> {
        return dao.queryRaw(query, columnTypes, *arguments)
    }

    override fun <UO> queryRaw(query: String, mapper: DatabaseResultsMapper<UO>, vararg arguments: String): GenericRawResults<UO> {
        return dao.queryRaw(query, mapper, *arguments)
    }

    override fun queryRawValue(query: String, vararg arguments: String): Long {
        return dao.queryRawValue(query, *arguments)
    }

    override fun executeRaw(statement: String, vararg arguments: String): Int {
        return dao.executeRaw(statement, *arguments)
    }

    override fun executeRawNoArgs(statement: String): Int {
        return dao.executeRawNoArgs(statement)
    }

    override fun updateRaw(statement: String, vararg arguments: String): Int {
        return dao.updateRaw(statement, *arguments)
    }

    override fun closeLastIterator() {
        dao.closeLastIterator()
    }

    override fun mapSelectStarRow(results: DatabaseResults): T? {
        return dao.mapSelectStarRow(results)
    }

    override fun objectsEqual(data1: T, data2: T): Boolean {
        return dao.objectsEqual(data1, data2)
    }

    override fun extractId(data: T): ID? {
        return dao.extractId(data)
    }

    override fun isUpdatable(): Boolean {
        return dao.isUpdatable()
    }

    override fun isTableExists(): Boolean {
        return dao.isTableExists()
    }

    override fun countOf(): Long {
        return dao.countOf()
    }

    override fun countOf(preparedQuery: PreparedQuery<T>): Long {
        return dao.countOf(preparedQuery)
    }

    override fun setObjectFactory(objectFactory: ObjectFactory<T>) {
        dao.setObjectFactory(objectFactory)
    }

    override fun registerObserver(observer: Dao.DaoObserver) {
        dao.registerObserver(observer)
    }

    override fun unregisterObserver(observer: Dao.DaoObserver) {
        dao.unregisterObserver(observer)
    }

    override fun notifyChanges() {
        dao.notifyChanges()
    }

    /**
     * The callable runs through the wrapped DAO, so a bulk create or delete, with all its chunks,
     * can be placed inside one callBatchTasks call.
     */
    override fun <CT> callBatchTasks(callable: Callable<CT>): CT {
        return dao.callBatchTasks(callable)
    }

    override fun findForeignFieldType(clazz: Class<*>?): FieldType {
        return dao.findForeignFieldType(clazz)
    }

    override fun isAutoCommit(connection: DatabaseConnection): Boolean {
        return dao.isAutoCommit(connection)
    }

    override fun commit(connection: DatabaseConnection) {
        dao.commit(connection)
    }

    override fun rollBack(connection: DatabaseConnection) {
        dao.rollBack(connection)
    }

    override fun queryForFirst(): T {
        return dao.queryForFirst()
    }

    override fun createObjectInstance(): T {
        return dao.createObjectInstance()
    }

    override fun getTableInfo(): TableInfo<T, ID> {
        return dao.tableInfo
    }

    /**
     * Returned iterators keep database results open until closed; closeLastIterator forwards to
     * the wrapped DAO, so it acts on whichever iterator that DAO last handed out, including ones
     * obtained through this wrapper.
     */
    override fun iterator(): CloseableIterator<T> {
        return dao.iterator()
    }

    override fun iterator(preparedQuery: PreparedQuery<T>): CloseableIterator<T> {
        return dao.iterator(preparedQuery)
    }

    override fun iterator(resultFlags: Int): CloseableIterator<T> {
        return dao.iterator(resultFlags)
    }

    override fun iterator(preparedQuery: PreparedQuery<T>, resultFlags: Int): CloseableIterator<T> {
        return dao.iterator(preparedQuery, resultFlags)
    }

    override fun closeableIterator(): CloseableIterator<T> {
        return dao.closeableIterator()
    }

    override fun objectToString(data: T): String {
        return dao.objectToString(data)
    }

    override fun getDataClass(): Class<T> {
        return dao.dataClass
    }

    override fun getConnectionSource(): ConnectionSource {
        return dao.connectionSource
    }

    override fun getTableName(): String {
        return dao.tableName
    }

    /**
     * The connection returned here should be handed back through endThreadConnection; both calls,
     * like commit, rollBack and the auto-commit methods, forward unchanged because this wrapper
     * tracks no connection itself.
     */
    override fun startThreadConnection(): DatabaseConnection {
        return dao.startThreadConnection()
    }

    override fun endThreadConnection(connection: DatabaseConnection) {
        dao.endThreadConnection(connection)
    }

    override fun setAutoCommit(connection: DatabaseConnection, autoCommit: Boolean) {
        dao.setAutoCommit(connection, autoCommit)
    }

    override fun queryForFieldValuesArgs(fieldValues: MutableMap<String, Any>): MutableList<T> {
        return dao.queryForFieldValuesArgs(fieldValues)
    }

    override fun queryForMatchingArgs(matchObj: T): MutableList<T> {
        return dao.queryForMatchingArgs(matchObj)
    }

    override fun getSelectStarRowMapper(): GenericRowMapper<T> {
        return dao.selectStarRowMapper
    }

    override fun getRawRowMapper(): RawRowMapper<T> {
        return dao.rawRowMapper
    }

    override fun getWrappedIterable(): CloseableWrappedIterable<T> {
        return dao.wrappedIterable
    }

    override fun getWrappedIterable(preparedQuery: PreparedQuery<T>): CloseableWrappedIterable<T> {
        return dao.getWrappedIterable(preparedQuery)
    }

    override fun idExists(id: ID): Boolean {
        return dao.idExists(id)
    }

    /**
     * Clears only the cache on the wrapped DAO, the same one set through either setObjectCache
     * overload.
     */
    override fun clearObjectCache() {
        dao.clearObjectCache()
    }

    companion object
}
