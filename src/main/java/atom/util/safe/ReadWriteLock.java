/*
 * Monitor-based lock that lets any number of readers in together while no writer holds it. A
 * writer gets in alone once every reader has left, and each unlock wakes all waiters so they can
 * check their condition again.
 */
package atom.util.safe;

public class ReadWriteLock {
	private int readers = 0;
	private boolean writing = false;

	public synchronized void readLock() throws InterruptedException {
		while (writing)
			wait();
		readers++;
	}

	public synchronized void readUnlock() {
		readers--;
		notifyAll();
	}

	public synchronized void writeLock() throws InterruptedException {
		while (writing || readers > 0)
			wait();
		writing = true;
	}

	public synchronized void writeUnlock() {
		writing = false;
		notifyAll();
	}
}
