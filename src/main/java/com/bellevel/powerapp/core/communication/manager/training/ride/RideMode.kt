/*
 * Sealed marker for ride modes, so matching over it can be exhaustive.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

sealed interface RideMode
