/*
 * Holds the process-wide instance bMj, the kits keyed by class, the executor, the main-thread
 * handler and the logger, and drives kit start-up. The first call to a publishes an instance and
 * runs init. init records the current activity, registers h through a_2 so that tracking follows
 * the lifecycle, and calls bd to inject parameters, wire task dependencies and start every kit.
 * Each kit receives bMo, an i sized to the kit count, so isInitialized turns true only after that
 * many dN calls on it. While no instance exists, Wj falls back to bMk and Wk to false, but Wf and
 * j(Class) throw.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import io.fabric.sdk.android.services.b.z;
import io.fabric.sdk.android.services.concurrency.UnmetDependencyException;
import io.fabric.sdk.android.services.concurrency.y;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class g
{
  public static final String TAG = "Fabric";
  // Logger used while no instance exists
  static final t bMk = new f();
  static final String bMi = ".Fabric";
  static final boolean bMl = false;
  final boolean bMs;
  final m<g> initializationCallback;
  final t bMr;
  AtomicBoolean initialized;
  // Singleton instance
  static volatile g bMj;
  private final Context context;
  private final Map<Class<? extends q>, q> bMm;
  private final ExecutorService executorService;
  private final Handler bMn;
  // Counts the kits that finished initializing
  private final m<?> bMo;
  private final z idManager;
  private a_2 bMp;
  private WeakReference<Activity> bMq;
  
  public static g a(Context context, q... kits)
  {
    if (bMj == null) {
      synchronized (g.class) {
        if (bMj == null) {
          b(new j(context).a(kits).Wn());
        }
      }
    }
    return bMj;
  }
  
  public static g a(g fabric) {
    if (bMj == null) {
      synchronized (g.class) {
        if (bMj == null) {
          b(fabric);
        }
      }
    }
    return bMj;
  }
  
  private static void b(g fabric) {
    // bMj is set before init runs, so code reached from init, such as Wj or j(Class), already sees
    // this instance.
    bMj = fabric;
    fabric.init();
  }
  
  public g O(Activity activity)
  {
    // Held weakly, so getCurrentActivity returns null once the activity has been
    // garbage-collected.
    bMq = new WeakReference(activity);
    return this;
  }
  
  public Activity getCurrentActivity() {
    return bMq != null ? (Activity)bMq.get() : null;
  }
  
  private void init() {
    // If the context is an Activity it becomes the current one at once; otherwise the current
    // activity stays null until h sees a lifecycle event.
    O(be(context));
    bMp = new a_2(context);
    bMp.a(new h(this));
    
    bd(context);
  }
  
  public String getVersion()
  {
    return "1.3.10.97";
  }
  
  public String getIdentifier() {
    return "io.fabric.sdk.android:fabric";
  }
  
  g(Context context, Map<Class<? extends q>, q> kitsByClass, y executorService, Handler mainHandler, t logger, boolean debuggable, m initializationCallback, z idManager) {
    this.context = context;
    this.bMm = kitsByClass;
    this.executorService = executorService;
    this.bMn = mainHandler;
    bMr = logger;
    this.bMs = debuggable;
    this.initializationCallback = initializationCallback;
    initialized = new AtomicBoolean(false);
    // The latch size comes from kitsByClass, the same map whose values bd later gives bMo to, so
    // one dN per kit releases it.
    bMo = oT(kitsByClass.size());
    this.idManager = idManager;
  }
  
  static g Wf() {
    if (bMj == null) {
      throw new IllegalStateException("Must Initialize Fabric before using singleton()");
    }
    
    return bMj;
  }
  
  // Injects parameters into the kits and starts their initialization in dependency order
  void bd(Context context) {
    // The loader is submitted to the executor, and its Future goes to u without waiting for it.
    Future<Map<String, s>> kitInfos = bf(context);
    Collection<q> providedKits = getKits();
    u initializer = new u(kitInfos, providedKits);
    
    List<q> sortedKits = new ArrayList(providedKits);
    // Sorts by q's natural ordering, which fixes the order in which kits are injected and started.
    Collections.sort(sortedKits);
    
    // The initializer gets m.bMH instead of bMo, so its completion never counts down bMo.
    initializer.injectParameters(context, this, m.bMH, idManager);
    
    for (q kit : sortedKits) {
      kit.injectParameters(context, this, bMo, idManager);
    }
    
    // The initializer is started before any kit, and every kit's task is then made to depend on
    // the initializer's task.
    initializer.initialize();
    
    StringBuilder sb = null;
    
    // The summary text is built only when debug logging is enabled.
    if (Wj().isLoggable("Fabric", 3)) {
      sb = new StringBuilder().append("Initializing ").append(getIdentifier()).append(" [Version: ").append(getVersion()).append("], with the following kits:\n");
    }
    

    for (q kit : sortedKits) {
      // Each kit's dependencies, the initializer plus any its annotation names, are attached
      // before that kit's initialize call.
      kit.initializationTask.addDependency(initializer.initializationTask);
      a(bMm, kit);
      kit.initialize();
      
      if (sb != null) {
        sb.append(kit.getIdentifier()).append(" [Version: ").append(kit.getVersion()).append("]\n");
      }
    }
    
    if (sb != null) {
      Wj().d("Fabric", sb.toString());
    }
  }
  
  // Adds the kits named by the kit's dependency annotation as dependencies of its initialization task
  void a(Map<Class<? extends q>, q> kitsByClass, q kit)
  {
    // An interface dependency matches every kit assignable to it, possibly none. A class
    // dependency needs that exact class as a key and throws UnmetDependencyException when it is
    // absent, so a subclass does not satisfy it.
    io.fabric.sdk.android.services.concurrency.o dependsAnnotation = (io.fabric.sdk.android.services.concurrency.o)kit.getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.o.class);
    
    if (dependsAnnotation != null) {
      for (Class<?> dependency : dependsAnnotation.Xg()) {
        if (dependency.isInterface())
        {
          for (q sdkKit : kitsByClass.values()) {
            if (dependency.isAssignableFrom(sdkKit.getClass())) {
              kit.initializationTask.addDependency(sdkKit.initializationTask);
            }
          }
        }
        else
        {
          if ((q)kitsByClass.get(dependency) == null) {
            throw new UnmetDependencyException("Referenced Kit was null, does the kit exist?");
          }
          kit.initializationTask.addDependency(((q)kitsByClass.get(dependency)).initializationTask);
        }
      }
    }
  }
  
  private Activity be(Context context)
  {
    return (context instanceof Activity) ? (Activity)context : null;
  }
  
  public a_2 Wg() {
    return bMp;
  }
  
  public ExecutorService Wh() {
    return executorService;
  }
  
  public Handler Wi() {
    return bMn;
  }
  
  public Collection<q> getKits() {
    return bMm.values();
  }
  
  public static <T extends q> T j(Class<T> kitClass)
  {
    // Unchecked cast. Returns null when no kit of exactly that class was registered.
    return (T) Wf().bMm.get(kitClass);
  }
  
  public static t Wj()
  {
    return bMj == null ? bMk : bMj.bMr;
  }
  
  public static boolean Wk()
  {
    return bMj == null ? false : bMj.bMs;
  }
  
  public static boolean isInitialized() {
    return (bMj != null) && (bMj.initialized.get());
  }
  
  public String Wl()
  {
    return idManager.Wl();
  }
  
  public String Wm() {
    return idManager.Wm();
  }
  
  private static Map<Class<? extends q>, q> j(Collection<? extends q> kits) {
    Map<Class<? extends q>, q> map = new HashMap(kits.size());
    d(map, kits);
    return map;
  }
  
  // Maps each kit by its class, descending into kit groups
  private static void d(Map<Class<? extends q>, q> map, Collection<? extends q> kits) {
    // A kit that is an r is mapped itself and its children after it. A later kit of the same class
    // replaces the earlier one.
    for (q kit : kits) {
      map.put(kit.getClass(), kit);
      if ((kit instanceof r)) {
        d(map, ((r)kit).getKits());
      }
    }
  }
  
  m<?> oT(int kitCount)
  {
    return new i(this, kitCount);
  }
  
  Future<Map<String, s>> bf(Context context)
  {
    // l is built from the path of the application's package code.
    l loader = new l(context.getPackageCodePath());
    return Wh().submit(loader);
  }
}
