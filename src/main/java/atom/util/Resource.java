/*
 * Reads class-path resources through this class's class loader, either as a stream or fully into a
 * byte array. Paths are resolved by the class loader, so they are relative to the class-path root
 * with no leading slash.
 */
package atom.util;

import atom.base.err.ATomException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource
{
  private ClassLoader getLoader(){
    return getClass().getClassLoader();
  }

  public byte[] load(String path) throws IOException{
    BufferedInputStream is = new BufferedInputStream(getInputStream(path));

    if(is==null) throw new ATomException(36, path);

    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] buf = new byte[65535];
    int len=0;
    // Copies in chunks of up to 65535 bytes until read reports end of stream; a missing path has
    // already failed in getInputStream with an ATomException carrying the path.
    while((len=is.read(buf))>0)
    {
      bo.write(buf, 0, len);
    }
    is.close();

    return bo.toByteArray();
  }

  public InputStream getInputStream(String path)
  {
    InputStream is = getLoader().getResourceAsStream(path);

    if(is==null) throw new ATomException(36, path);
    return is;
  }
}
