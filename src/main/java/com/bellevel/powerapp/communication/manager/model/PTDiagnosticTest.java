package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.communication.monitor.Monitor;

/**
 * Lists seven diagnostic tests, each tied to the one-byte code that identifies it. fromCode turns
 * a received byte back into a test, friendlyName gives the label for display, and isApplicableFor
 * decides whether a test applies to a monitor sub type, which the present code grants to every
 * test.
 */
public enum PTDiagnosticTest
{
	POWER_SUPPLY_DB(		(byte) 0x01),
	POWER_SUPPLY_SB(		(byte) 0x02),
	EEPROM_MEMORY_DB(		(byte) 0x03),
	EEPROM_MEMORY_SB(		(byte) 0x04),
	SPI_COMMUNICATION(		(byte) 0x05),
	FLASH_MEMORY(			(byte) 0x06),
	REAL_TIME_CLOCK(		(byte) 0x07);

	private final byte code;

	PTDiagnosticTest(final byte code)
	{
		this.code = code;
	}

	public byte getCode()
	{
		return code;
	}

	public static PTDiagnosticTest fromCode(final byte code)
	{
		// Linear scan over values(); a byte matching no code, such as 0x00 or 0x08, yields null,
		// so callers must check for it.
		for (PTDiagnosticTest b : values())
		{
			if (b.getCode() == code)
			{
				return b;
			}
		}

		return null;
	}

	public String friendlyName()
	{
		switch (this)
		{
			case POWER_SUPPLY_DB:
			{
				return "Power Supply Digital Board";
			}
			case POWER_SUPPLY_SB:
			{
				return "Power Supply Sensor Board";
			}
			case EEPROM_MEMORY_DB:
			{
				return "EEPROM Memory Digital Board";
			}
			case EEPROM_MEMORY_SB:
			{
				return "EEPROM Memory Sensor Board";
			}
			case SPI_COMMUNICATION:
			{
				return "SPI Communication";
			}
			case FLASH_MEMORY:
			{
				return "Flash Memory";
			}
			case REAL_TIME_CLOCK:
			{
				return "Real Time Clock";
			}
			default:
				throw new IllegalStateException("Unexpected value: " + this);
		}
	}

	public boolean isApplicableFor(Monitor.SubType subType)
	{
		// The subType argument is not read; each of the seven constants reaches the shared case
		// and returns true.
		switch (this)
		{
			case POWER_SUPPLY_DB:
			case POWER_SUPPLY_SB:
			case EEPROM_MEMORY_DB:
			case EEPROM_MEMORY_SB:
			case SPI_COMMUNICATION:
			case FLASH_MEMORY:
			case REAL_TIME_CLOCK:
			{
				return true;
			}
			default:
				throw new IllegalStateException("Unknown PTDiagnosticTest: " + this.name());
		}
	}
}
