/*
 * Keeps one shared, cached metadata stream per station that re-fetches itself on a timer. Each
 * Date pushed into a station's BehaviorSubject switches to a fresh repository fetch. Each result
 * is logged, passed to PlayerDomain, and schedules the next push through scheduleRefresh. The
 * first subscriber triggers the initial refresh, and when refCount cancels the upstream the
 * pending timer is disposed.
 */
package com.talviren.fipandroid.domain.livemetadata

import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.data.livemetadata.LiveMetaDataRepository
import com.talviren.fipandroid.domain.log.logD
import com.talviren.fipandroid.domain.log.logE
import com.talviren.fipandroid.domain.player.PlayerDomain
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class LiveMetaDataDomain(private val liveDataRepository: LiveMetaDataRepository) :
    KoinComponent {
    companion object {
        internal val LOG_TAG: String = LiveMetaDataDomain::class.java.simpleName
        private const val DEFAULT_DELAY_MILLISECONDS: Long = 10000
    }

    private val playerDomain: PlayerDomain by inject()

    /**
     * Entries are never removed, so a later call for the same station returns the same Flowable,
     * even after all its subscribers have left.
     */
    private val liveMetaData: MutableMap<Int, Flowable<LiveMetaData>> = mutableMapOf()

    /**
     * Holds at most one pending timer per refresh subject: scheduling replaces the previous timer,
     * and cancellation removes it.
     */
    private val refreshTimers: MutableMap<Subject<Date>, Disposable> = ConcurrentHashMap()

    /**
     * Flux partagé par station, créé au premier appel puis mis en cache.
     * Chaque émission de refreshSubject relance la récupération des métadonnées.
     **/
    fun getLiveData(stationId: Int): Flowable<LiveMetaData> {
        return liveMetaData.getOrPut(stationId) {
            val refreshSubject = BehaviorSubject.create<Date>()
            refreshSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap { mapToLiveMetaDataObservable(stationId = stationId) }
                .doOnError { error ->
                    logE(LOG_TAG, error.message)
                }
                .doOnNext { liveData ->
                    logD(LOG_TAG, "$stationId : Now playing: ${liveData.title}")
                }
                .doOnNext { liveData ->
                    playerDomain.notifyPlayerDomain(liveData, stationId)
                }
                .doOnNext { liveData ->
                    scheduleRefresh(refreshSubject, liveData)
                }
                .doOnSubscribe {
                    logD(LOG_TAG, "Started listening to station $stationId")
                }
                .doOnSubscribe {
                    // The BehaviorSubject is created without a value, so this first emission is
                    // what starts the first fetch.
                    refresh(refreshSubject)
                }
                .doOnCancel {
                    // Called when refCount cancels after the last subscriber leaves; disposing the
                    // timer stops refreshes for a stream nobody observes.
                    refreshTimers.remove(refreshSubject)?.dispose()
                }
                .replay(1)
                .refCount()
        }
    }

    private fun mapToLiveMetaDataObservable(stationId: Int): Flowable<LiveMetaData> {
        return liveDataRepository.getLiveMetaData(stationId)
    }

    /**
     * Reads straight from the repository, with no caching, replay, timed refresh or player
     * notification.
     */
    fun getLiveDataWithoutReplay(stationId: Int): Flowable<LiveMetaData> {
        return liveDataRepository.getLiveMetaData(stationId)
    }


    internal fun scheduleRefresh(refreshSubject: Subject<Date>, liveMetaData: LiveMetaData) {
        val refreshDelay = getRefreshDelay(liveMetaData)
        val timer = Single
            .timer(refreshDelay, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                logD(LOG_TAG, "Refresh in $refreshDelay ms")
            }
            .subscribe(
                {
                    refresh(refreshSubject)
                },
                { }
            )
        // put returns the timer previously stored for this subject, which is disposed so only the
        // newest timer can fire.
        refreshTimers.put(refreshSubject, timer)?.dispose()
    }

    /**
     * Example: nextRefresh 12:00:30 and serverTime 12:00:00 give 30000 ms. A missing date or a
     * negative difference falls back to 10000 ms.
     */
    private fun getRefreshDelay(liveMetaData: LiveMetaData): Long {
        val nextRefresh = liveMetaData.nextRefresh?.time
        val serverTime = liveMetaData.serverTime?.time

        if (nextRefresh != null && serverTime != null) {
            val diff = nextRefresh - serverTime

            if (diff < 0) {
                return DEFAULT_DELAY_MILLISECONDS
            }

            return diff
        }

        return DEFAULT_DELAY_MILLISECONDS
    }

    /**
     * Only the emission matters, since switchMap ignores the Date value.
     */
    internal fun refresh(refreshSubject: Subject<Date>) {
        refreshSubject.onNext(Date())
    }
}
