package com.belrelia.touchkeyboard;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Window;

/**
 * Inicia o JavaFX, se ainda não iniciado, e executa o trabalho dos testes na sua thread
 */
public final class Fx {
	static {
		try {
			// startup throws IllegalStateException when the toolkit is already running.
			Platform.startup(() -> {});
		} catch (IllegalStateException e) {
			// o JFXPanel do renderizador já iniciou o JavaFX
		}
		// Without this, hiding the last window would stop the FX runtime, and later runLater calls
		// would never run.
		Platform.setImplicitExit(false);
	}

	public static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Platform.runLater(future);
		try {
			// The wait is capped at 20 seconds; on timeout a TimeoutException leaves call.
			return future.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// The cause is unwrapped so the test reports the assertion failure itself, which is an
			// Error, instead of the wrapper.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	public static void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	/** Fecha as janelas que um teste deixou abertas */
	public static void hideWindows() throws Exception {
		// The list is copied first, because hide removes the window from getWindows during
		// iteration.
		run(() -> new ArrayList<Window>(Window.getWindows()).forEach(Window::hide));
	}

	/** A janela exibida do tipo informado, ou null */
	public static <T extends Window> T showing(Class<T> type) {
		return Window.getWindows().stream().filter(window -> type.isInstance(window) && window.isShowing()).map(type::cast).findFirst().orElse(null);
	}
}
