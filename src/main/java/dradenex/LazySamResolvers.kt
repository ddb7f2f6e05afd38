/*
 * Implements SamResolvers, holding the passed resolvers and a memoized function from FqName to
 * PackageFragment that the storage manager's c() supplies.
 */
package dradenex

import descriptors.PackageFragment
import names.FqName
import storage.MemoizedFunction
import storage.StorageManager

class LazySamResolvers(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamResolvers {
    private val resolvers: Iterable<Any> = samWithReceiverResolvers
    private val cache: MemoizedFunction<FqName, PackageFragment> = storageManager.c()
}
