package es.bellalia.tapestry.components.progressbar;

import org.apache.tapestry.BaseComponent;

public abstract class ProgressBar extends BaseComponent {
	public abstract double getPvalue();

	public abstract void setPvalue(double pvalue);

	public abstract double getPrange();

	public abstract void setPrange(double prange);

	public abstract int getIndice();

	public abstract void setIndice(int indice);

	public int[] getValues() {
		return new int[20];
	}

	public String getImage() {
		double pvalue = getPvalue();
		double prange = getPrange();

		if (prange == 0)
			prange = (pvalue * 9999);

		double dr = ((pvalue / prange));

		if (dr < 0)
			dr = 0;

		if (dr > 1)
			dr = 1;

		// Out of 20 cells, ratio is how many are lit. For example, pvalue 5 and prange 10 give
		// 0.5, so ratio is 10 and indices 0 to 9 get pbi_v.
		long ratio = Math.round(dr * 20);

		if (getIndice() < ratio)
			return "pbi_v";
		else
			return "pbi_g";
	}

}
