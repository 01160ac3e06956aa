package com.welsavel.qsm.wise.seller.adapter;

/**
 * Адаптер числовых значений для колеса
 *
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** Максимальное значение по умолчанию */
	public static final int DEFAULT_MAX_VALUE = 9;
	
	/** Минимальное значение */
	private int minValue;
	
	/** Максимальное значение */
	private int maxValue;
	
	// Формат
	private String format;
	
	/**
	 * Конструктор
	 */
	public NumericWheelAdapter() {
		this(0, DEFAULT_MAX_VALUE);
	}
	
	/**
	 * Конструктор
	 * @param minValue минимальное значение
	 * @param maxValue максимальное значение
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}
	
	/**
	 * Конструктор
	 * @param minValue минимальное значение
	 * @param maxValue максимальное значение
	 * @param format формат значения
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Index 0 maps to minValue, so the range 0..9 yields 10 items and index 3 gives "3".
			// With format "%02d" it gives "03".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		// Indexes outside 0..getItemsCount()-1 return null.
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
	
	@Override
	public int getMaximumLength() {
		// Fixed at 2, whatever the range or format.
		return 2;
	}
}
