/*
 * Starts the app's components as the manifest would through AppHost, then walks every definition
 * in Koin's root scope and resolves each one by its primary type and qualifier. Each failure is
 * reduced to its innermost cause and collected, so a single run reports every type that cannot be
 * built. The definition count guards against a nearly empty graph passing with no failures.
 */
package com.talviren.fipandroid.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talviren.fipandroid.AppHost;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;
import org.robolectric.RobolectricTestRunner;

/** FipApplication's Koin graph: every type declared in applicationInjectionsModules resolves. */
@RunWith(RobolectricTestRunner.class)
public class KoinModulesTest {

    @Test
    public void everyDeclaredTypeResolves() throws Exception {
        AppHost.startComponents(); // the manifest's providers (Picasso, WorkManager), as Android creates them
        Scope root = GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (InstanceFactory<?> factory : new ArrayList<>(root.getInstanceRegistry().getInstances().values())) {
            Class<?> type = JvmClassMappingKt.getJavaClass(factory.getBeanDefinition().getPrimaryType());
            count++;
            try {
                // The qualifier is passed along, so definitions that share a type but differ by
                // qualifier are each resolved.
                root.get(type, factory.getBeanDefinition().getQualifier(), null);
            } catch (Throwable e) {
                while (e.getCause() != null) e = e.getCause();
                failures.add(type.getName() + ": " + e);
            }
        }
        // More than 80 definitions must be found, so an empty or partly loaded graph cannot pass.
        assertTrue("definitions: " + count, count > 80);
        // Comparing with an empty list prints every failure at once.
        assertEquals(new ArrayList<String>(), failures);
    }
}
