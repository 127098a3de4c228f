package net.DraraNor.ItemSpy;

/**
 * Runnable scheduled on the main thread by lockReq.
 */
public class HoldAlerts implements Runnable {
	/*
	 * Releases the alert lock of an EventListener once the delay has passed
	 */
	
	public EventListener listener;
	
	public HoldAlerts(EventListener listener) {
		this.listener = listener;
	}	
	@Override
	public void run() {
			// Runs on the server thread, so no synchronisation is needed with the event handlers.
			listener.holding = false;
	}
	
}
