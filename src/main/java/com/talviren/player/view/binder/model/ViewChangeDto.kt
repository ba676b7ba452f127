package com.talviren.player.view.binder.model

/**
 * View change instructions.
 */
sealed class ViewChangeDto {
    /**
     * Show the entire controller when minimized.
     */
    object Show : ViewChangeDto()

    /**
     * hide the entire controller, including expanded view.
     */
    object Hide : ViewChangeDto()

    /**
     * Expand the controller.
     */
    object Expand : ViewChangeDto()

    /**
     * Collapse the controller.
     */
    object Collapse : ViewChangeDto()

    /**
     * Collapse and perform an action on the collapsed controller once collapse completes.
     */
    class CollapseThenExecute(val action: Runnable) : ViewChangeDto()
}
