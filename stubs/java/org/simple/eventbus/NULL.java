// Stand-in for the AndroidEventBus fork (org.simple.eventbus, not served by Maven Central): an
// argument meaning "no argument"; an event carrying it reaches subscribers without parameters.
package org.simple.eventbus;

public final class NULL {
}
