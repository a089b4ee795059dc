package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.LibraryServicesInterface;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.objects.LibraryInformation;

import java.util.HashSet;
import java.util.Set;

/**
 * Class which implements {@link LibraryServicesInterface}.
 */

public final class LibraryServices implements LibraryServicesInterface {

	private static LibraryServices instance;
	private static byte[] encodedName = new byte[]{ };
  	public static final int Connect = 13; 

	/**
       * Private constructor, runs the library integrity check.
       */
	private LibraryServices() {
		try {
			//Check for Library Integrity.
			try {
				((Class<?>) ClassResolver.resolve(6642, '\0', 38)).getMethod("").invoke(null);
				return;
			} catch (Throwable e) {
				Throwable e2;
				try {
					Object[] data = new Object[1];
					decodeName((byte) -1, data);
					e2 = (Throwable) Throwable.class.getMethod((String) data[0]).invoke(e);
				} catch (Throwable e3) {
					Throwable e1 = e3.getCause();
					if (e1 != null) {
						throw e1;
					}
					throw e3;
				}
				if (e2 != null) {
					throw e2;
				}
				throw e;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Builds a method name from the encoded bytes in encodedName.
	private static void decodeName(byte start, Object[] names) {
		int index = start + 4;
		byte[] source = encodedName;
		byte[] decoded = new byte[8];
		int value = 103;
		int position = 0;
		if (source == null) {
			value = 3 - value - 9;
		}
		while (true) {
			decoded[position] = (byte) value;
			if (position == 7) {
				names[0] = new String(decoded, 0);
				return;
			}
			index++;
			byte step = source[index];
			position++;
			value = value - step - 9;
		}
	}
	
	/**
     * Returns the single instance for the {@link LibraryServices}.
     *
     * @return LibraryServices
     */
	
	
	public static final LibraryServices getInstance() {
		
		if (instance == null) {
			instance = new LibraryServices();
		}
		return instance;
	}

	/**
     * Returns the toString for the {@link LibraryServices}.
     *
     * @return the string representation
     */
	@Override
    public final String toString() {
		return super.toString();
	}
	
	/**
     * Returns the refreshed single instance of {@link LibraryInformation}.
     *
     * @return LibraryInformation
     */
	
	@Override
	public final LibraryInformation getLibraryInformation() {
		try {
			//Check for Library Integrity.
			try {
				((Class<?>) ClassResolver.resolve(6642, '\0', 38)).getMethod("").invoke(null);
			} catch (Throwable e) {
				Throwable e2;
				try {
					Object[] data = new Object[1];
					decodeName((byte) -1, data);
					e2 = (Throwable) Throwable.class.getMethod((String) data[0]).invoke(e);
				} catch (Throwable e3) {
					Throwable e1 = e3.getCause();
					if (e1 != null) {
						throw e1;
					}
					throw e3;
				}
				if (e2 != null) {
					throw e2;
				}
				throw e;
			}
		
			LibraryInformation libraryInformation = LibraryInformation.getInstance();
	
			libraryInformation.refreshLibraryInformation();
		
			return libraryInformation;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}



	/**
	 * Gets the candidate list of reader profile Names.
	 *
	 * @return the list of available profile names, empty if the profiles cannot be loaded.
	 */
	@Override public final Set<String> getAvailableReaderProfiles() {
		try {
			//Check for Library Integrity.
			try {
				((Class<?>) ClassResolver.resolve(6642, '\0', 38)).getMethod("").invoke(null);
			} catch (Throwable e) {
				Throwable e2;
				try {
					Object[] data = new Object[1];
					decodeName((byte) -1, data);
					e2 = (Throwable) Throwable.class.getMethod((String) data[0]).invoke(e);
				} catch (Throwable e3) {
					Throwable e1 = e3.getCause();
					if (e1 != null) {
						throw e1;
					}
					throw e3;
				}
				if (e2 != null) {
					throw e2;
				}
				throw e;
			}
			try {
				ProfileRegistry.getInstance();
			} catch (LibraryUncheckedException e) {
				return new HashSet<String>();
			}

			return ProfileRegistry.getInstance().readerProfiles.keySet();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	
	/**
	 * Gets the candidate list of activate profile Names.
	 *
	 * @return the list of available profile names, empty if the profiles cannot be loaded.
	 */
	@Override public final Set<String> getAvailableActivateProfiles() {
		try {
			//Check for Library Integrity.
			try {
				((Class<?>) ClassResolver.resolve(6642, '\0', 38)).getMethod("").invoke(null);
			} catch (Throwable e) {
				Throwable e2;
				try {
					Object[] data = new Object[1];
					decodeName((byte) -1, data);
					e2 = (Throwable) Throwable.class.getMethod((String) data[0]).invoke(e);
				} catch (Throwable e3) {
					Throwable e1 = e3.getCause();
					if (e1 != null) {
						throw e1;
					}
					throw e3;
				}
				if (e2 != null) {
					throw e2;
				}
				throw e;
			}
			try {
				ProfileRegistry.getInstance();
			} catch (LibraryUncheckedException e) {
				return new HashSet<String>();
			}

			return ProfileRegistry.getInstance().activateProfiles.keySet();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
