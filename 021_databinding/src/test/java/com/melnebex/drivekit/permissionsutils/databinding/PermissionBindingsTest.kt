/*
 * Checks six generated view binding classes against their layouts under Robolectric. For each, a
 * binding inflated from its layout must expose at least six view fields, each a direct child of
 * the root, and bind() on that root must find the same views. Then each view in turn is removed
 * from a fresh inflation, and bind must throw a NullPointerException that names the missing view's
 * resource entry.
 */
package com.melnebex.drivekit.permissionsutils.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class PermissionBindingsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    private val bindings: List<Pair<(LayoutInflater) -> ViewBinding, (View) -> ViewBinding>> = listOf(
        { i: LayoutInflater -> ActivityLocationPermissionBinding.inflate(i) } to ActivityLocationPermissionBinding::bind,
        { i: LayoutInflater -> ActivityRecognitionPermissionBinding.inflate(i) } to ActivityRecognitionPermissionBinding::bind,
        { i: LayoutInflater -> ActivityBackgroundTaskPermissionBinding.inflate(i) } to ActivityBackgroundTaskPermissionBinding::bind,
        { i: LayoutInflater -> ActivityNearbyDevicesPermissionBinding.inflate(i) } to ActivityNearbyDevicesPermissionBinding::bind,
        { i: LayoutInflater -> ActivityNotificationsPermissionBinding.inflate(i) } to ActivityNotificationsPermissionBinding::bind,
        { i: LayoutInflater -> ActivityFullScreenIntentPermissionBinding.inflate(i) } to ActivityFullScreenIntentPermissionBinding::bind,
    )

    /**
     * Reads every public instance field of the binding by reflection; both lists compared come
     * from the same class, so they list fields in the same order.
     */
    private fun views(binding: ViewBinding): List<View> =
        binding.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }.map { it.get(binding) as View }

    @Test
    fun eachBindingFindsItsViewsAndNamesTheFirstMissingOne() {
        for ((inflate, bind) in bindings) {
            val binding = inflate(inflater)
            val named = views(binding)
            assertTrue(named.size >= 6)
            // Each view must be a direct child of the root, so that removeView on the root can
            // drop it below.
            named.forEach { assertSame(binding.root, it.parent) }
            assertEquals(named, views(bind(binding.root)))

            for (index in named.indices) {
                // A fresh inflation for each index, so exactly one view is missing per bind
                // attempt.
                val root = inflate(inflater).root as ViewGroup
                val id = named[index].id
                root.removeView(root.findViewById(id))
                try {
                    bind(root)
                    fail("bind without $id")
                } catch (e: NullPointerException) {
                    val name = root.resources.getResourceEntryName(id)
                    // The message uses the full resource name, with package com.melnebex.drivekit
                    // and type id.
                    assertEquals("Missing required view with ID: com.melnebex.drivekit:id/$name", e.message)
                }
            }
        }
    }
}
