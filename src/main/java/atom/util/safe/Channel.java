/*
 * Bounded FIFO queue on a ring buffer: put waits while full, take waits while empty, and each
 * change wakes all waiters.
 */
package atom.util.safe;

public class Channel {
	private final Object[] buffer;
	private int tail = 0;
	private int head = 0;
	private int count = 0;

	public Channel(int count) {
		this.buffer = new Object[count];
	}

	public synchronized void put(Object cake)throws InterruptedException{
		// A loop, not an if: notifyAll also wakes other putters, which must recheck.
		while (count >= buffer.length)
			wait();
		buffer[tail] = cake;
		tail = (tail + 1) % buffer.length;
		count++;
		notifyAll();
	}

	public synchronized Object take() throws InterruptedException{
		while (count <= 0)
			wait();
		Object cake = buffer[head];
		head = (head + 1) % buffer.length;
		count--;
		notifyAll();
		return cake;
	}

}
