package com.talviren.player.view.binder.model

/**
 * Encapsulates [R.styleable.PlayerView] to apply styling to the whole [com.talviren.player.view.PlayerView] and subparts.
 *
 * @param collapsedAppearance - The appearance of the [com.talviren.player.view.PlayerView] when the full player is collapsed (visible but small)
 * @param expandedAppearance - The appearance of the [com.talviren.player.view.PlayerView] when the full player is expanded
 * @param queueAppearance - The appearance of the queue of the [com.talviren.player.view.PlayerView]
 *
 * @see CollapsedAppearanceDto
 * @see ExpandedAppearanceDto
 * @see QueueAppearanceDto
 */
data class StyleDto(
    internal val collapsedAppearance: CollapsedAppearanceDto,
    internal val expandedAppearance: ExpandedAppearanceDto,
    internal val queueAppearance: QueueAppearanceDto
)
