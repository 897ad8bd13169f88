package app.misc;

import app.ids.d_2;
import app.ids.k_2;
import app.tasks.i0_2;
import app.tasks.v_2;
import app.tasks.z_2;

public final class ScopedViewModel extends u0.p_2 {
  public final s7.d_2 coroutineScope;

  public ScopedViewModel() {
    super();
    final class LiveDataFactory extends b8.h_2 implements a8.a_2 {
      LiveDataFactory() {
        super(0);
      }

      @Override
      public Object invoke() {
        u0.l_2 liveData = new u0.l_2<>();

        // Finds or creates the ViewModel's coroutine scope, then launches the coroutine in it.
        ScopedViewModel viewModel = ScopedViewModel.this;
        b8.g_2.f(viewModel, "$this$viewModelScope");
        z_2 closeableCoroutineScope =
            (z_2) viewModel.a("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        // The scope is stored under JOB_KEY, so later runs reuse it instead of making a new one.
        if (closeableCoroutineScope == null) {
          u7.f_2 job = d_2.a(null, 1);
          v_2 dispatcher = i0_2.a;
          u7.f_2 coroutineContext = job.plus(j8.q_2.a.A());
          Object closeableCoroutineScope2 =
              viewModel.c(
                  "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                  new u0.b_2(coroutineContext));
          b8.g_2.b(
              closeableCoroutineScope2,
              "setTagIfAbsent(JOB_KEY,\n…patchers.Main.immediate))");
          closeableCoroutineScope = (z_2) closeableCoroutineScope2;
        }
        // A splash-delay coroutine is started in that scope every time this factory runs.
        d_2.d(
            closeableCoroutineScope, null, null, new SplashDelayCoroutine(viewModel, null),
            3, null);

        return liveData;
      }
    }
    this.coroutineScope = k_2.e(new LiveDataFactory());
  }
}
