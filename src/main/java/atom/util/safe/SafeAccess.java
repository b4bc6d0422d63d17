/*
 * Template for guarded access: read and write call the subclass hooks between acquiring and
 * releasing a shared lock, releasing in finally even when a hook throws.
 */
package atom.util.safe;

public abstract class SafeAccess {
    private final Object[] buffer;
    private final ReadWriteLock lock = new ReadWriteLock();


    public SafeAccess(int size) {
        buffer = new Object[size];
    }

    /**
     * Final so subclasses cannot bypass the locking.
     */
    public final Object read() throws InterruptedException {
        lock.readLock();
        try {
            return doRead();
        } finally {
            lock.readUnlock();
        }
    }

    public final void write(Object value) throws InterruptedException{
        lock.writeLock();
        try{
            doWrite(value);
        }finally {
            lock.writeUnlock();
        }
    }

    protected abstract Object doRead();

    protected abstract void doWrite(Object value);
}
