package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.print.PrintLabel;

public class Label extends PrintLabel {

	public Label(final String pValue, final String pFont) {
		super(pValue, pFont);
	}

	public Label(final String pValue) {
		super(pValue);
	}
}
