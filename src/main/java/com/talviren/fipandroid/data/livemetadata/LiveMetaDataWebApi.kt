/*
 * Fetches what a station is playing now through an Apollo GraphQL query and maps the response into
 * a LiveMetaData. getLiveMetaDataFromApi builds the NowQuery for the station id, wraps the call
 * with Rx2Apollo, sends each response through the private mapper and exposes the result as a
 * Flowable. The mapper walks the nested fragment chain with safe calls, so a missing level yields
 * null fields rather than an exception. It also turns server timestamps given in seconds into Date
 * values.
 */
package com.talviren.fipandroid.data.livemetadata

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.talviren.fipandroid.data.tracks.StreamService

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import java.util.Date

import unnamed.NowQuery

open class LiveMetaDataWebApi(private val apolloClient: ApolloClient) {

    /**
     * Errors from the call still reach the subscriber, because doOnError only observes them. A
     * response without data does not fail the stream: the mapper gets null and returns a
     * LiveMetaData whose content is all null.
     */
    open fun getLiveMetaDataFromApi(stationId: Int): Flowable<LiveMetaData> {
        // Rx2Apollo turns the Apollo call into an Observable. toFlowable with LATEST keeps only
        // the newest mapped item when the subscriber falls behind.
        return Rx2Apollo.from(apolloClient.query(NowQuery.builder().stationId(stationId).build()))
                .doOnError { }
                .map { response -> getLiveMetaData(response.data()?.now()) }
                .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Each field repeats the full path from now down to its fragment, so a null at any step leaves
     * only that field null. The four streaming services always get a StreamService object, even
     * when its id, link and image are all null. serverTime and nextRefresh are null only when now
     * is null. getServerDate multiplies by 1000L so the product is a Long: 90 seconds becomes
     * 90000 ms, and large second counts cannot overflow Int.
     */
    private fun getLiveMetaData(now: NowQuery.Now?): LiveMetaData =
            LiveMetaData(
                    uuid = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.uuid(),
                    title = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.title(),
                    subTitle = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.subtitle(),
                    cover = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.cover(),
                    serverTime = now?.let { getServerDate(it.server_time()) },
                    nextRefresh = now?.let { getServerDate(it.next_refresh()) },
                    programName = now?.program()?.name(),
                    startTime = now?.playing_item()?.fragments()?.timelineItem()?.start_time()?.toLong(),
                    endTime = now?.playing_item()?.fragments()?.timelineItem()?.end_time()?.toLong(),
                    youtube = StreamService(id = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.youtube()?.fragments()?.linkDetail()?.id(),
                            link = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.youtube()?.fragments()?.linkDetail()?.link(),
                            image = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.youtube()?.fragments()?.linkDetail()?.image()),
                    itunes = StreamService(id = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.itunes()?.fragments()?.linkDetail()?.id(),
                            link = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.itunes()?.fragments()?.linkDetail()?.link(),
                            image = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.itunes()?.fragments()?.linkDetail()?.image()),
                    deezer = StreamService(id = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.deezer()?.fragments()?.linkDetail()?.id(),
                            link = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.deezer()?.fragments()?.linkDetail()?.link(),
                            image = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.deezer()?.fragments()?.linkDetail()?.image()),
                    spotify = StreamService(id = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.spotify()?.fragments()?.linkDetail()?.id(),
                            link = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.spotify()?.fragments()?.linkDetail()?.link(),
                            image = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.external_links()?.spotify()?.fragments()?.linkDetail()?.image()),
                    album = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.album(),
                    label = now?.playing_item()?.fragments()?.timelineItem()?.song()?.fragments()?.songFragment()?.label()
            )

    // server times are in seconds
    private fun getServerDate(time: Int) = Date(time * 1000L)

    companion object {
        private val LOG_TAG = LiveMetaDataWebApi::class.java.simpleName
    }


}
