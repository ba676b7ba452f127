package com.talviren.player.provider.persistent

import android.content.Context

import com.talviren.player.provider.MediaProvider
import com.talviren.player.provider.implementation.StandardMediaProvider
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.implementation.repository.ItemsRepository
import com.talviren.player.provider.implementation.repository.StandardItemsRepository
import com.talviren.player.provider.persistent.repository.PersistentMediaRepository
import com.talviren.player.provider.persistent.repository.RecentItemUuidRepository
import com.talviren.player.provider.persistent.utils.doInBackground
import com.talviren.player.provider.persistent.utils.doInBackgroundWithResult
import com.talviren.player.utils.CustomThreadFactory

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A [MediaProvider] that stores its items in a [PersistentMediaRepository].
 *
 * This provider makes expensive operations on a separate thread.
 *
 * @param historyMaxCount amount of items we'll remember in the history for [getRecentItems]
 * @param overrideBackgroundThreadExecutor if not null, will override all thread created by the provider
 * @param doInitialization whether to load the persisted items and the recent item uuids on the operation thread
 * at construction and pass them to [onInit].
 */
public open class PersistentMediaProvider(
    context: Context,
    historyMaxCount: Int = 0,
    mediaRepository: PersistentMediaRepository? = null,
    private val overrideBackgroundThreadExecutor: Executor? = null,
    doInitialization: Boolean = true,
    itemsRepository: ItemsRepository = StandardItemsRepository(),
    private val recentsRepository: RecentItemUuidRepository = RecentItemUuidRepository(context, historyMaxCount)
) : StandardMediaProvider(
    context.resources,
    itemsRepository,
    recentsRepository
) {

    /**
     * Passes no repository, so a default PersistentMediaRepository is built from the context.
     */
    constructor(context: Context, historyMaxCount: Int = 0) : this(context, historyMaxCount, null)

    /**
     * One thread runs every operation in submission order when no override is set, so an
     * addOrUpdateItem followed by getAll sees the added item. An override executor replaces this
     * thread and keeps no such order unless it has one of its own.
     */
    private val threadOperationExecutor: Executor = Executors.newSingleThreadExecutor(
        CustomThreadFactory(
            6,
            "PersistentMediaProviderOperationThread"
        )
    )
    /**
     * Must stay above the init block. Properties and init blocks run in declaration order, so init
     * would otherwise read this property before it is assigned.
     */
    internal val mediaRepository =
        mediaRepository ?: PersistentMediaRepository(context)

    init {
        if (doInitialization) {
            // `this.` selects the property, because the bare name means the nullable constructor
            // parameter. onResult receives a nullable result, and a null there fails with
            // IllegalArgumentException instead of reaching onInit.
            doOnOperationThreadWithResult(
                task = { this.mediaRepository.getAll() to recentsRepository.getRecentItemUuids() },
                onResult = { onInit(requireNotNull(it?.first), requireNotNull(it?.second)) }
            )
        }
    }

    /**
     * Called with the persisted items and the recent item uuids once loaded, when `doInitialization` is true.
     */
    public open fun onInit(
        persistedItems: List<PlayableItem>,
        recentItemUuids: List<String>
    ) {
    }

    /**
     * Reads persistent storage on every load, with no cached copy in this class.
     */
    override fun onLoadItems(): List<PlayableItem> {
        return mediaRepository.getAll()
    }

    /**
     * Only the recents repository records plays. Persisted items are unchanged.
     */
    override fun onMediaPlayed(mediaItemUuid: String) {
        recentsRepository.onMediaPlayed(mediaItemUuid)
    }

    // region Persistent API

    /**
     * @see getAllSync (on another thread)
     */
    public fun getAll(
        callback: (List<PlayableItem>) -> Unit
    ): Unit = doOnOperationThreadWithResult({ getAllSync() }, { callback(requireNotNull(it)) })

    /**
     * @see addOrUpdateItemSync (on another thread)
     */
    public fun addOrUpdateItem(
        item: PlayableItem,
        callback: MediaProvider.Callback? = null
    ): Unit = doOnOperationThread { addOrUpdateItemsSync(listOf(item), callback) }

    /**
     * @see addOrUpdateItemsSync (on another thread)
     */
    public fun addOrUpdateItems(
        items: List<PlayableItem>,
        callback: MediaProvider.Callback? = null
    ): Unit = doOnOperationThread { addOrUpdateItemsSync(items, callback) }

    /**
     * @see getItemByUuidSync (on another thread)
     */
    public fun getItemByUuid(
        uuid: String,
        callback: (PlayableItem?) -> Unit
    ): Unit = doOnOperationThreadWithResult({ getItemByUuidSync(uuid) }, callback)

    /**
     * @see findItemByMediaIdSync (on another thread)
     */
    public fun findItemByMediaId(
        mediaId: String,
        callback: (List<PlayableItem>) -> Unit
    ): Unit = doOnOperationThreadWithResult({ findItemByMediaIdSync(mediaId) }, { callback(requireNotNull(it)) })

    /**
     * @see getRecentItemsSync (on another thread)
     */
    public fun getRecentItems(
        callback: (List<PlayableItem>) -> Unit
    ): Unit = doOnOperationThreadWithResult({ getRecentItemsSync() }, { callback(requireNotNull(it)) })

    /**
     * @see removeItemByUuidSync (on another thread)
     */
    public fun removeItemByUuid(
        uuid: String,
        callback: MediaProvider.Callback? = null
    ): Unit = doOnOperationThread { removeItemByUuidSync(uuid, callback) }

    /**
     * @see clearSync (on another thread)
     */
    public fun clear(
        callback: MediaProvider.Callback? = null
    ): Unit = doOnOperationThread { clearSync(callback) }


    // endregion


    protected fun getAllSync(): List<PlayableItem> = mediaRepository.getAll()

    protected fun addOrUpdateItemSync(item: PlayableItem, callback: MediaProvider.Callback? = null): Unit =
        addOrUpdateItemsSync(listOf(item), callback)

    protected fun addOrUpdateItemsSync(
        items: List<PlayableItem>,
        callback: MediaProvider.Callback? = null
    ) {
        // Storage is written before invalidate, so a reload through onLoadItems, which reads
        // mediaRepository, sees the new items.
        mediaRepository.insertOrReplaceAll(items)
        invalidate(callback)
    }

    protected fun getItemByUuidSync(uuid: String): PlayableItem? =
        mediaRepository.getByUuid(uuid)

    protected fun findItemByMediaIdSync(mediaId: String): List<PlayableItem> =
        mediaRepository.findByMediaId(mediaId)

    /**
     * Keeps the order of the stored recent uuids and makes one repository lookup per uuid.
     */
    protected fun getRecentItemsSync(): List<PlayableItem> = recentsRepository.getRecentItemUuids()
        .mapNotNull { mediaRepository.getByUuid(it) }

    protected fun removeItemByUuidSync(
        uuid: String,
        callback: MediaProvider.Callback? = null
    ) {
        // Deleted before invalidate for the same reason as in addOrUpdateItemsSync.
        mediaRepository.deleteByUuid(uuid)
        invalidate(callback)
    }

    protected fun clearSync(callback: MediaProvider.Callback? = null) {
        // Cleared before invalidate, so a reload finds no items.
        mediaRepository.clear()
        invalidate(callback)
    }

    /**
     * With an override, children loading shares one executor with the persistent operations.
     */
    override fun getThreadLoadChildrenExecutor(): Executor =
        overrideBackgroundThreadExecutor ?: super.getThreadLoadChildrenExecutor()

    /**
     * Same override rule as getThreadLoadChildrenExecutor.
     */
    override fun getThreadRetrieveExecutor(): Executor =
        overrideBackgroundThreadExecutor ?: super.getThreadRetrieveExecutor()

    /**
     * Shorthand for [doInBackground] on [overrideBackgroundThreadExecutor], or on [threadOperationExecutor] when none is set
     */
    protected fun doOnOperationThread(
        task: () -> Unit
    ): Unit = doInBackground(overrideBackgroundThreadExecutor ?: threadOperationExecutor, task)

    /**
     * Shorthand for [doInBackgroundWithResult] on [overrideBackgroundThreadExecutor], or on [threadOperationExecutor] when none is set
     */
    public fun <T> doOnOperationThreadWithResult(
        task: () -> T,
        onResult: (result: T?) -> Unit
    ): Unit = doInBackgroundWithResult(overrideBackgroundThreadExecutor ?: threadOperationExecutor, task, onResult)
}
